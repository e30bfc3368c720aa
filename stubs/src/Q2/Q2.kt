// Stand-ins for kotlin-stdlib's buildList internals (c_2) and AutoCloseable.closeFinally (k_2) under minified names.
package Q2

import c2.b_2

object c_2 {
    @JvmStatic fun t() = b_2()
    @JvmStatic fun m(b: b_2): List<Any?> = b
}

object k_2 {
    @JvmStatic fun o(c: AutoCloseable, e: Throwable) = try { c.close() } catch (t: Throwable) { e.addSuppressed(t) }
}
