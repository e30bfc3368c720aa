package com.lanvitor.swimminglog.data;

import androidx.room.G;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.z_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import o.D_2;
import o.e0_2;

import t1.j_2;
import t1.m_2;

import x1.a_2;

public final class SwimmingLogDatabase_Impl extends SwimmingLogDatabase {
    /**
     * Kotlin lazy value: it is computed on the first getValue call and then reused, so
     * swimmingActivityDao hands back one shared DAO object per database instance.
     */
    private final Lazy _swimmingActivityDao = LazyKt.lazy(new z_2(2, this));

    /**
     * Builds a new DAO bound to this database. Each call makes a fresh instance, so sharing
     * depends on going through the lazy field.
     */
    private static final SwimmingActivityDao_Impl _swimmingActivityDao$lambda$0(SwimmingLogDatabase_Impl this$0) {
        return new SwimmingActivityDao_Impl(this$0);
    }

    @Override
    public RoomOpenDelegate createOpenDelegate() {
        // Version 1 with two hash strings; the first is the same value that createAllTables writes
        // into room_master_table, so the two must stay in step if the schema changes.
        RoomOpenDelegate roomOpenDelegate =
                new RoomOpenDelegate(1, "69f34741c004aeef479d6dadb74e6d6c", "8f98b9326c52e94e5949037dcd7b09f7") {
                    @Override
                    public void createAllTables(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                        // The column names and types here must match the expected map in
                        // onValidateSchema; every column is NOT NULL and workoutId alone is the
                        // primary key, so an edit here needs the matching edit there.
                        D_2.j("CREATE TABLE IF NOT EXISTS `swimming_activities` (`workoutId` TEXT NOT NULL, `sportType` TEXT NOT NULL, `startTimeEpochSec` INTEGER NOT NULL, `endTimeEpochSec` INTEGER NOT NULL, `durationSec` INTEGER NOT NULL, `distanceMeters` REAL NOT NULL, `paceSecPer100m` REAL NOT NULL, `avgBpm` INTEGER NOT NULL, `maxBpm` INTEGER NOT NULL, `swolf` REAL NOT NULL, `calories` REAL NOT NULL, `watermark` INTEGER NOT NULL, `rawJson` TEXT NOT NULL, PRIMARY KEY(`workoutId`))", connection);
                        D_2.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection);
                        // The fixed id 42 with INSERT OR REPLACE keeps a single row holding the
                        // identity hash, even when this runs against an existing master table.
                        D_2.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '69f34741c004aeef479d6dadb74e6d6c')", connection);
                    }

                    @Override
                    public void dropAllTables(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                        // Only the data table is dropped; room_master_table is left in place.
                        D_2.j("DROP TABLE IF EXISTS `swimming_activities`", connection);
                    }

                    @Override
                    public void onCreate(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                    }

                    @Override
                    public void onOpen(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                        // Invalidation tracking is initialised on every open, using the connection
                        // that is being opened.
                        SwimmingLogDatabase_Impl.this.internalInitInvalidationTracker(connection);
                    }

                    @Override
                    public void onPostMigrate(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                    }

                    @Override
                    public void onPreMigrate(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                        // Trigger names are collected first, and the drops run only after the
                        // query statement is closed, so no DROP runs while that read is still
                        // open.
                        List tableNames = CollectionsKt.createListBuilder();
                        x1.c_2 _stmt = connection.V("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                        try {
                            while (_stmt.K()) {
                                tableNames.add(_stmt.k(0));
                            }
                        } catch (Throwable e) {
                            // On any error the statement is closed through closeFinally with that
                            // error, and the error then propagates; on success it is closed right
                            // after the loop instead.
                            try {
                                throw e;
                            } finally {
                                AutoCloseableKt.closeFinally(_stmt, e);
                            }
                        }
                        _stmt.close();

                        // Despite the variable name, these are trigger names; only those with the
                        // room_fts_content_sync_ prefix are dropped, compared case-sensitively
                        // because ignoreCase is false, and all other triggers stay.
                        ListIterator it = CollectionsKt.build(tableNames).listIterator(0);

                        while (it.hasNext()) {
                            String tableName = (String) it.next();
                            if (StringsKt.startsWith(tableName, "room_fts_content_sync_", false)) {
                                D_2.j("DROP TRIGGER IF EXISTS " + tableName, connection);
                            }
                        }

                    }

                    @Override
                    public G onValidateSchema(a_2 connection) {
                        Intrinsics.checkNotNullParameter(connection, "connection");
                        // Expected layout: each column is not-null, workoutId has primary-key
                        // position 1 and the rest 0, and none has a default; the foreign-key and
                        // index sets stay empty, so the database must report none of either for
                        // the comparison to pass.
                        Map _columnsSwimmingActivities = new LinkedHashMap();
                        _columnsSwimmingActivities.put("workoutId", new j_2("workoutId", "TEXT", true, 1, null, 1));
                        _columnsSwimmingActivities.put("sportType", new j_2("sportType", "TEXT", true, 0, null, 1));
                        _columnsSwimmingActivities.put("startTimeEpochSec", new j_2("startTimeEpochSec", "INTEGER", true, 0, null, 1));
                        _columnsSwimmingActivities.put("endTimeEpochSec", new j_2("endTimeEpochSec", "INTEGER", true, 0, null, 1));
                        _columnsSwimmingActivities.put("durationSec", new j_2("durationSec", "INTEGER", true, 0, null, 1));
                        _columnsSwimmingActivities.put("distanceMeters", new j_2("distanceMeters", "REAL", true, 0, null, 1));
                        _columnsSwimmingActivities.put("paceSecPer100m", new j_2("paceSecPer100m", "REAL", true, 0, null, 1));
                        _columnsSwimmingActivities.put("avgBpm", new j_2("avgBpm", "INTEGER", true, 0, null, 1));
                        _columnsSwimmingActivities.put("maxBpm", new j_2("maxBpm", "INTEGER", true, 0, null, 1));
                        _columnsSwimmingActivities.put("swolf", new j_2("swolf", "REAL", true, 0, null, 1));
                        _columnsSwimmingActivities.put("calories", new j_2("calories", "REAL", true, 0, null, 1));
                        _columnsSwimmingActivities.put("watermark", new j_2("watermark", "INTEGER", true, 0, null, 1));
                        _columnsSwimmingActivities.put("rawJson", new j_2("rawJson", "TEXT", true, 0, null, 1));
                        Set _foreignKeysSwimmingActivities = new LinkedHashSet();
                        Set _indicesSwimmingActivities = new LinkedHashSet();
                        m_2 _infoSwimmingActivities = new m_2(_columnsSwimmingActivities, _foreignKeysSwimmingActivities, _indicesSwimmingActivities);

                        // Columns as currently stored in the database
                        x1.c_2 _tableInfoStmt = connection.V("PRAGMA table_info(`swimming_activities`)");
                        Map _existingColumns;
                        try {
                            // No rows from table_info means the table does not exist, so the empty map is
                            // used instead of building a column map.
                            if (!_tableInfoStmt.K()) {
                                _existingColumns = MapsKt.emptyMap();
                            } else {
                                int _nameCol = D_2.h(_tableInfoStmt, "name");
                                int _typeCol = D_2.h(_tableInfoStmt, "type");
                                int _notNullCol = D_2.h(_tableInfoStmt, "notnull");
                                int _pkCol = D_2.h(_tableInfoStmt, "pk");
                                int _defaultValueCol = D_2.h(_tableInfoStmt, "dflt_value");
                                MapBuilder _columns = new MapBuilder();
                                // The do-while handles the row already reached by the check above
                                // before asking for the next one, so the first column is not
                                // skipped.
                                do {
                                    String _tmpName = _tableInfoStmt.k(_nameCol);
                                    String _tmpType = _tableInfoStmt.k(_typeCol);
                                    // notnull comes back as a number, and any nonzero value counts
                                    // as not-null.
                                    boolean _tmpNotNull = _tableInfoStmt.m(_notNullCol) != 0L;
                                    // pk is the column's position within the primary key and 0
                                    // when the column is outside it; the expected value is 1 for
                                    // workoutId only.
                                    int _tmpPk = (int) _tableInfoStmt.m(_pkCol);
                                    // When the E check on the default column is true, the default
                                    // is kept as null, matching the null carried by every expected
                                    // entry.
                                    String _tmpDefaultValue = _tableInfoStmt.E(_defaultValueCol) ? null : _tableInfoStmt.k(_defaultValueCol);
                                    _columns.put(_tmpName, new j_2(_tmpName, _tmpType, _tmpNotNull, _tmpPk, _tmpDefaultValue, 2));
                                } while (_tableInfoStmt.K());
                                _existingColumns = _columns.build();
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                AutoCloseableKt.closeFinally(_tableInfoStmt, e);
                            }
                        }
                        _tableInfoStmt.close();

                        x1.c_2 _stmt = connection.V("PRAGMA foreign_key_list(`swimming_activities`)");
                        Set _existingForeignKeys;
                        try {
                            int _idCol = D_2.h(_stmt, "id");
                            int _seqCol = D_2.h(_stmt, "seq");
                            int _tableCol = D_2.h(_stmt, "table");
                            int _onDeleteCol = D_2.h(_stmt, "on_delete");
                            int _onUpdateCol = D_2.h(_stmt, "on_update");
                            Iterable _tmpAccumulated = e0_2.k(_stmt);
                            _stmt.X();
                            SetBuilder _foreignKeys = new SetBuilder();

                            // A foreign key spanning several columns gives one row per column,
                            // with seq 0, 1 and so on. Only the seq 0 row starts an entry, and its
                            // column lists are assembled from the accumulated entries whose d
                            // field equals that row's id.
                            while (_stmt.K()) {
                                // Only the first row of each foreign key starts a new entry
                                if (_stmt.m(_seqCol) != 0L) {
                                    continue;
                                }
                                int _tmpId = (int) _stmt.m(_idCol);
                                List _tmpFrom = new ArrayList();
                                List _tmpTo = new ArrayList();
                                List _tmpMappings = new ArrayList();
                                for (Object _element : _tmpAccumulated) {
                                    if (((t1.h_2) _element).d == _tmpId) {
                                        _tmpMappings.add(_element);
                                    }
                                }
                                // The from and to lists keep the order of the matching accumulated
                                // entries, taken from their f and g fields, so paired columns line
                                // up by position.
                                for (Object _element : _tmpMappings) {
                                    t1.h_2 _item = (t1.h_2) _element;
                                    _tmpFrom.add(_item.f);
                                    _tmpTo.add(_item.g);
                                }
                                // The target table and the on_delete and on_update actions are
                                // read from the seq 0 row of this key.
                                _foreignKeys.add(new t1.k_2(_stmt.k(_tableCol), _stmt.k(_onDeleteCol), _stmt.k(_onUpdateCol), _tmpFrom, _tmpTo));
                            }

                            _existingForeignKeys = SetsKt.build(_foreignKeys);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                AutoCloseableKt.closeFinally(_stmt, e);
                            }
                        }

                        _stmt.close();
                        // The same variable is reused for the index query once the foreign-key
                        // statement has been closed.
                        _stmt = connection.V("PRAGMA index_list(`swimming_activities`)");

                        Set _existingIndices;
                        try {
                            readIndices: {
                                int _nameCol = D_2.h(_stmt, "name");
                                int _originCol = D_2.h(_stmt, "origin");
                                int _uniqueCol = D_2.h(_stmt, "unique");
                                // If any of the name, origin or unique columns is missing (-1),
                                // the existing indices become null rather than an empty set, and
                                // the labelled break skips the row loop.
                                if (_nameCol == -1 || _originCol == -1 || _uniqueCol == -1) {
                                    _existingIndices = null;
                                    break readIndices;
                                }

                                SetBuilder _indices = new SetBuilder();

                                while (_stmt.K()) {
                                    // Only indices with origin c are compared; in SQLite that
                                    // marks indices made by CREATE INDEX, while pk and u come from
                                    // PRIMARY KEY and UNIQUE constraints, so the workoutId key
                                    // never appears here.
                                    if (!"c".equals(_stmt.k(_originCol))) {
                                        continue;
                                    }

                                    String _tmpName = _stmt.k(_nameCol);
                                    // An index counts as unique only when the unique column is
                                    // exactly 1.
                                    boolean _tmpUnique = _stmt.m(_uniqueCol) == 1L;
                                    t1.l_2 _tmpIndexInfo = e0_2.l(connection, _tmpName, _tmpUnique);
                                    // If any one index yields null, the whole index set becomes
                                    // null instead of a partial set.
                                    if (_tmpIndexInfo == null) {
                                        _existingIndices = null;
                                        break readIndices;
                                    }

                                    _indices.add(_tmpIndexInfo);
                                }

                                _existingIndices = SetsKt.build(_indices);
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                AutoCloseableKt.closeFinally(_stmt, e);
                            }
                        }

                        _stmt.close();

                        m_2 _existingSwimmingActivities = new m_2(_existingColumns, _existingForeignKeys, _existingIndices);
                        // A mismatch returns G with a message naming the table and entity class,
                        // followed by the expected and found descriptions, and false; a match
                        // returns G with null and true.
                        if (!_infoSwimmingActivities.equals(_existingSwimmingActivities)) {
                            return new G(
                                    "swimming_activities(com.lanvitor.swimminglog.data.SwimmingActivityEntity).\n Expected:\n"
                                            + _infoSwimmingActivities + "\n Found:\n" + _existingSwimmingActivities, false);
                        }

                        return new G(null, true);
                    }

                };
        return roomOpenDelegate;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so swimming_activities is the only table tracked
        // for invalidation.
        Map shadowTablesMap = new LinkedHashMap();
        Map viewTables = new LinkedHashMap();
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "swimming_activities");
    }

    @Override
    public void clearAllTables() {
        // Clears the same single table that the tracker watches; the call passes false along with
        // the table name.
        super.performClear(false, "swimming_activities");
    }

    @Override
    public Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new LinkedHashMap<>();
        // Converter requirements are keyed by the DAO interface class and taken from the
        // implementation's companion; the map holds only this one entry.
        _typeConvertersMap.put(Reflection.getOrCreateKotlinClass(SwimmingActivityDao.class), SwimmingActivityDao_Impl.Companion.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<KClass<?>> getRequiredAutoMigrationSpecClasses() {
        // No auto-migration specs exist for this schema, so each call returns a new empty set.
        Set _autoMigrationSpecsSet = new LinkedHashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Object> createAutoMigrations(Map<KClass<?>, Object> autoMigrationSpecs) {
        // The specs map must be non-null; the result is a new empty list whatever the map
        // contains.
        Intrinsics.checkNotNullParameter(autoMigrationSpecs, "autoMigrationSpecs");
        List autoMigrations = new ArrayList();
        return autoMigrations;
    }

    @Override
    public SwimmingActivityDao swimmingActivityDao() {
        // Cast of the lazy value: the first call builds the DAO and later calls return that same
        // object.
        return (SwimmingActivityDao) this._swimmingActivityDao.getValue();
    }

    // Static accessor for the DAO factory lambda
    public static SwimmingActivityDao_Impl access$_swimmingActivityDao$lambda$0(SwimmingLogDatabase_Impl $this) {
        // Delegates to the private factory, so each call creates a new DAO rather than reusing the
        // lazy one.
        return _swimmingActivityDao$lambda$0($this);
    }
}
