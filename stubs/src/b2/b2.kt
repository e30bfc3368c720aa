// Stand-in for kotlin-stdlib's Array.asIterable under a minified name.
package b2

class m_2(kind: Int, a: Array<Any?>) : Iterable<Any?> by a.asIterable()
