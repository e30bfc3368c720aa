// Stand-ins for kotlinx.coroutines flow pieces under minified names, handing on to kotlinx-coroutines.
package C2

import androidx.room.RoomDatabase
import androidx.room.U_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import x1.a_2

object A_2 {
    @JvmStatic fun <T> e(flow: Flow<T>, capacity: Int) = flow.buffer(capacity)
}

/** Re-runs the read-only [block] on the database for each emission of [flow]; Flow<Nothing> is a raw Flow to Java, as the caller needs. */
@Suppress("UNCHECKED_CAST")
class r_2(flow: Flow<*>, db: RoomDatabase, block: (a_2) -> Any?, i: Int) :
    Flow<Nothing> by (flow.map { db.withConnection(true, false, block) } as Flow<Nothing>)

class v_2(u: U_2) : Flow<@JvmSuppressWildcards Set<String>> by u

class z_2(f: Flow<Set<String>>) : Flow<Set<String>> by f

/** The sets from [source] that name one of [names]. */
class h_2(source: z_2, names: Array<String>, i: Int) : Flow<Set<String>> by source.filter({ it.any { t -> t in names } })
