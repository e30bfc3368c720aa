// Stand-in for kotlin.Pair under a minified name.
package a2

class g_2(@JvmField val d: Any?, @JvmField val e: Any?)
