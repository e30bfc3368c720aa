// Stand-in for androidx.sqlite/Room SQLite helpers: exec and column lookup (D_2), foreign-key and index reads for the schema check (e0_2).
package o

import t1.h_2
import t1.l_2
import x1.a_2
import x1.c_2

object D_2 {
    @JvmStatic fun j(sql: String, c: a_2) = c.db.execSQL(sql)
    @JvmStatic fun h(s: c_2, name: String) = s.cursor().getColumnIndex(name)
    @JvmStatic fun k(s: c_2, name: String) = s.cursor().getColumnIndexOrThrow(name)
}

object e0_2 {
    @JvmStatic fun k(s: c_2): List<h_2> {
        val (id, from, to) = listOf("id", "from", "to").map { D_2.h(s, it) }
        return buildList { while (s.K()) add(h_2(s.m(id).toInt(), s.k(from), s.k(to))) }
    }

    @JvmStatic fun l(c: a_2, name: String, unique: Boolean) = c.V("PRAGMA index_xinfo(`$name`)").use { s ->
        val (seq, cid, col) = listOf("seqno", "cid", "name").map { D_2.h(s, it) }
        val cols = sortedMapOf<Long, String>()
        while (s.K()) if (s.m(cid) >= 0) cols[s.m(seq)] = s.k(col)
        l_2(name, unique, cols.values.toList())
    }
}
