// Stand-in for kotlin-stdlib's buildSet build step under a minified name.
package a

object a_2 { @JvmStatic fun j(s: c2.h_2) = s }
