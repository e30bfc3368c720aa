// Stand-in for kotlin.LazyKt.lazy under a minified name.
package m0

object c_2 { @JvmStatic fun F(f: () -> Any?) = a2.d_2(f) }
