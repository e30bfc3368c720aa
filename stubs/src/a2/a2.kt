// Stand-ins for kotlin.Lazy (d_2) and kotlin.Pair (g_2) under minified names.
package a2

class d_2(f: () -> Any?) : Lazy<Any?> by lazy(f)

class g_2(@JvmField val d: Any?, @JvmField val e: Any?)
