// Stand-in for androidx.sqlite's SQLiteConnection (a_2) and SQLiteStatement (c_2), handing on to Android's framework SQLite.
package x1

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class a_2(@JvmField val db: SQLiteDatabase) {
    fun V(sql: String) = c_2(db, sql)
}

/** Reads (SELECT, PRAGMA) step a cursor opened on first use; writes run a compiled statement. */
class c_2(private val db: SQLiteDatabase, private val sql: String) : AutoCloseable {
    private val read = sql.trimStart().run { startsWith("SELECT", true) || startsWith("PRAGMA", true) }
    private val st by lazy { db.compileStatement(sql) }
    private var cur: Cursor? = null

    internal fun cursor() = cur ?: db.rawQuery(sql, null).also { cur = it }
    fun K() = if (read) cursor().moveToNext() else { st.execute(); false }
    fun k(i: Int) = cursor().getString(i)
    fun m(i: Int) = cursor().getLong(i)
    fun P(i: Int) = cursor().getDouble(i)
    fun E(i: Int) = cursor().isNull(i)
    fun o(i: Int, v: String) = st.bindString(i, v)
    fun a(i: Int, v: Long) = st.bindLong(i, v)
    fun b(v: Double, i: Int) = st.bindDouble(i, v)
    fun X() { cur?.close(); cur = null }
    override fun close() { X(); if (!read) st.close() }
}
