// Stand-in for androidx.room (RoomDatabase, RoomOpenDelegate, ValidationResult G, EntityInsertAdapter, InvalidationTracker):
// one framework SQLite connection, tables created or checked on open, blocks run one at a time.
package androidx.room

import android.content.Context
import com.lanvitor.swimminglog.data.SwimmingLogDatabase_Impl
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import o.D_2
import x1.a_2
import x1.c_2

abstract class RoomDatabase {
    private lateinit var conn: a_2
    val invalidationTracker by lazy { createInvalidationTracker() }

    abstract fun createOpenDelegate(): RoomOpenDelegate
    abstract fun createInvalidationTracker(): InvalidationTracker
    abstract fun clearAllTables()
    abstract fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>>
    abstract fun getRequiredAutoMigrationSpecClasses(): Set<KClass<*>>
    abstract fun createAutoMigrations(autoMigrationSpecs: @JvmSuppressWildcards Map<KClass<*>, Any>): List<Any>

    /** Opens [name] in the app's database folder: a new file gets the tables, an existing one must match them. */
    fun open(context: Context, name: String) {
        val c = a_2(context.openOrCreateDatabase(name, 0, null))
        conn = c
        val d = createOpenDelegate()
        if (c.db.version == 0) {
            d.createAllTables(c)
            d.onCreate(c)
            c.db.version = d.version
        } else {
            val r = d.onValidateSchema(c)
            if (!r.isValid) c.db.close()
            check(r.isValid) { "Database has an invalid schema: " + r.message }
        }
        d.onOpen(c)
    }

    // Writes through [locked] notify the tracker directly, so no triggers are needed.
    fun internalInitInvalidationTracker(connection: a_2) {}

    fun performClear(hasForeignKeys: Boolean, vararg tableNames: String) =
        locked(false, true) { c -> tableNames.forEach { D_2.j("DELETE FROM `$it`", c) } }

    internal suspend fun <T> withConnection(readOnly: Boolean, inTransaction: Boolean, block: (a_2) -> T) =
        withContext(Dispatchers.IO) { locked(readOnly, inTransaction, block) }

    @Synchronized
    private fun <T> locked(readOnly: Boolean, inTransaction: Boolean, block: (a_2) -> T): T {
        val db = conn.db
        if (inTransaction) db.beginTransaction()
        val r = try {
            block(conn).also { if (inTransaction) db.setTransactionSuccessful() }
        } finally {
            if (inTransaction) db.endTransaction()
        }
        if (!readOnly) invalidationTracker.c.v.value++
        return r
    }
}

abstract class RoomOpenDelegate(val version: Int, identityHash: String, legacyIdentityHash: String) {
    abstract fun createAllTables(connection: a_2)
    abstract fun dropAllTables(connection: a_2)
    abstract fun onCreate(connection: a_2)
    abstract fun onOpen(connection: a_2)
    abstract fun onPostMigrate(connection: a_2)
    abstract fun onPreMigrate(connection: a_2)
    abstract fun onValidateSchema(connection: a_2): G
}

class G(@JvmField val message: String?, @JvmField val isValid: Boolean)

abstract class EntityInsertAdapter<T> {
    abstract fun createQuery(): String
    abstract fun bind(statement: c_2, entity: T)
    fun insert(connection: a_2, entities: Iterable<T>) =
        connection.V(createQuery()).use { s -> entities.forEach { bind(s, it); s.K(); s.X() } }
}

class InvalidationTracker(db: RoomDatabase, shadowTablesMap: Map<String, String>, viewTables: Map<String, Set<String>>, vararg tableNames: String) {
    @JvmField val c = e0_2(tableNames)
    @JvmField val i: p_2? = null
}

/** The tracked tables; every write bumps [v]. */
class e0_2(private val tables: Array<out String>) {
    internal val v = MutableStateFlow(0)
    fun g(names: Array<String>) = a2.g_2(names, IntArray(names.size) { n -> tables.indexOfFirst { it.equals(names[n], true) } })
}

/** Emits [names] when collected and again after every write. */
class U_2(core: e0_2, ids: IntArray, names: Array<String>, c: Continuation<*>?) : Flow<Set<String>> by core.v.map({ names.toSet() })

/** Multi-instance invalidation client: table sets invalidated by other instances. */
class p_2(@JvmField val h: C2.z_2)

/** The database's lazy DAO factory (id 2: the swim DAO). */
class z_2(private val id: Int, private val db: Any) : () -> Any? {
    override fun invoke() = SwimmingLogDatabase_Impl.`access$_swimmingActivityDao$lambda$0`(db as SwimmingLogDatabase_Impl)
}
