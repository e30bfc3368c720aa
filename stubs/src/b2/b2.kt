// Stand-ins for kotlin-stdlib's Array.asIterable (m_2) and emptyMap (y_2.d) under minified names.
package b2

class m_2(kind: Int, a: Array<Any?>) : Iterable<Any?> by a.asIterable()

object y_2 { @JvmField val d: Map<Any?, Any?> = emptyMap() }
