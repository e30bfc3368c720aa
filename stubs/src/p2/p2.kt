// Stand-ins for kotlin.jvm.internal's Intrinsics.checkNotNullParameter (k_2) and Reflection.getOrCreateKotlinClass (w_2).
package p2

import kotlin.jvm.internal.Intrinsics

object k_2 { @JvmStatic fun e(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name) }

object w_2 { @JvmStatic fun a(c: Class<*>) = v2.b_2(c.kotlin) }
