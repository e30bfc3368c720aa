// Stand-ins for kotlin-stdlib's list (b_2), map (f) and set (h_2) builders under minified names.
package c2

class b_2 : ArrayList<Any?>()

class f : LinkedHashMap<Any?, Any?>() { fun b(): Map<Any?, Any?> = this }

class h_2 : LinkedHashSet<Any?>()
