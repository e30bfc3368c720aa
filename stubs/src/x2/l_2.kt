// Stand-in for kotlin.text's String.startsWith(prefix, ignoreCase) under a minified name.
package x2

object l_2 { @JvmStatic fun t(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase) }
