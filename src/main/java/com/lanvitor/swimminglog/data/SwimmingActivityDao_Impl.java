/*
 * Implements the activity DAO on Room for the swimming_activities table. The three suspending
 * methods hand a connection lambda to p.a_2.i along with the database and continuation. The read
 * and delete lambdas prepare SQL and close the statement in finally; writes go through one insert
 * adapter. observeAll builds change flows for the table and pairs them with a lambda that reads
 * every row, newest start time first.
 */
package com.lanvitor.swimminglog.data;

import C2.A_2;
import C2.h_2;
import C2.r_2;
import C2.v_2;
import C2.z_2;

import a2.g_2;

import androidx.room.EntityInsertAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.U_2;
import androidx.room.e0_2;
import androidx.room.p_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelLimitedFlowMerge;

import o.D_2;

import x1.a_2;
import x1.c_2;

public final class SwimmingActivityDao_Impl implements SwimmingActivityDao {
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused by every upsertAll call; its SQL and bind must list
     * the thirteen columns in the same order.
     */
    private final EntityInsertAdapter<SwimmingActivityEntity> __insertAdapterOfSwimmingActivityEntity;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    public SwimmingActivityDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfSwimmingActivityEntity = new EntityInsertAdapter<SwimmingActivityEntity>() {
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete a row that conflicts on a unique or primary key
                // and insert the new one, so upserting the same activity twice leaves one row with
                // the later values.
                return "INSERT OR REPLACE INTO `swimming_activities` (`workoutId`,`sportType`,`startTimeEpochSec`,`endTimeEpochSec`,`durationSec`,`distanceMeters`,`paceSecPer100m`,`avgBpm`,`maxBpm`,`swolf`,`calories`,`watermark`,`rawJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(c_2 statement, SwimmingActivityEntity entity) {
                statement.o(1, entity.getWorkoutId());
                statement.o(2, entity.getSportType());
                statement.a(3, entity.getStartTimeEpochSec());
                statement.a(4, entity.getEndTimeEpochSec());
                statement.a(5, entity.getDurationSec());
                statement.b(entity.getDistanceMeters(), 6);
                statement.b(entity.getPaceSecPer100m(), 7);
                statement.a(8, entity.getAvgBpm());
                statement.a(9, entity.getMaxBpm());
                statement.b(entity.getSwolf(), 10);
                statement.b(entity.getCalories(), 11);
                statement.a(12, entity.getWatermark());
                statement.o(13, entity.getRawJson());
            }
        };
    }

    @Override
    public Object upsertAll(List<SwimmingActivityEntity> activities, Continuation<? super Unit> continuation) {
        // The whole list goes to one lambda call, so the adapter receives every entity at once; an
        // empty list is passed through unchanged.
        Object result = p.a_2.i(this.__db, continuation, connection -> upsertAll$lambda$0(this, activities, connection), false, true);
        // COROUTINE_SUSPENDED must be returned as-is so the coroutine runtime can resume the
        // caller later; any other result means the write is done.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Flow<List<SwimmingActivityEntity>> observeAll() {
        // Rows with equal startTimeEpochSec have no defined order between them.
        String sql = "SELECT * FROM swimming_activities ORDER BY startTimeEpochSec DESC";
        RoomDatabase roomDatabase = this.__db;
        String[] tableNames = {"swimming_activities"};
        InvalidationTracker tracker = roomDatabase.getInvalidationTracker();
        e0_2 trackerCore = tracker.c;
        g_2 resolvedTables = trackerCore.g(tableNames);
        String[] tableNames3 = (String[]) resolvedTables.d;
        int[] tableIds = (int[]) resolvedTables.e;
        h_2 autoTablesFlow = null;
        U_2 invalidationFlow = new U_2(trackerCore, tableIds, tableNames3, null);
        Flow<Set<String>> observeFlow = new v_2(invalidationFlow);
        p_2 autoFlow = tracker.i;
        // The second source exists only when tracker.i is non-null. Then both flows are merged
        // through a buffered channel that suspends when full; otherwise observeFlow is used alone.
        if (autoFlow != null) {
            z_2 autoFlowSource = autoFlow.h;
            autoTablesFlow = new h_2(autoFlowSource, tableNames3, 1);
        }
        if (autoTablesFlow != null) {
            Flow[] flows = {observeFlow, autoTablesFlow};
            b2.m_2 flowIterable = new b2.m_2(0, flows);
            observeFlow = new ChannelLimitedFlowMerge(flowIterable, EmptyCoroutineContext.INSTANCE, Channel.BUFFERED, BufferOverflow.SUSPEND);
        }
        Flow bufferedFlow = A_2.e(observeFlow, Channel.CONFLATED);
        // Each run of the lambda reads the whole table, so any list it yields is complete rather
        // than a change set.
        return new r_2(bufferedFlow, roomDatabase, connection -> observeAll$lambda$1(sql, connection), 1);
    }

    @Override
    public Object maxWatermark(Continuation<? super Long> continuation) {
        // MAX returns NULL on an empty table and COALESCE turns that into 0, so a fresh database
        // reports 0. With stored watermarks 5 and 12 the result is 12.
        String sql = "SELECT COALESCE(MAX(watermark), 0) FROM swimming_activities";
        return p.a_2.i(this.__db, continuation, connection -> maxWatermark$lambda$2(sql, connection), true, false);
    }

    @Override
    public Object clearAll(Continuation<? super Unit> continuation) {
        // Removes every row but keeps the table and its schema.
        String sql = "DELETE FROM swimming_activities";
        Object result = p.a_2.i(this.__db, continuation, connection -> clearAll$lambda$3(sql, connection), false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    private static final Unit upsertAll$lambda$0(SwimmingActivityDao_Impl dao, List activities, a_2 _connection) {
        dao.__insertAdapterOfSwimmingActivityEntity.insert(_connection, activities);
        return Unit.INSTANCE;
    }

    private static final List observeAll$lambda$1(String sql, a_2 _connection) {
        try {
            c_2 _stmt = _connection.V(sql);
            try {
                // The thirteen D_2.k lookups run once per query, before the loop, and each result
                // is reused for every row.
                int _columnIndexOfWorkoutId = D_2.k(_stmt, "workoutId");
                int _columnIndexOfSportType = D_2.k(_stmt, "sportType");
                int _columnIndexOfStartTimeEpochSec = D_2.k(_stmt, "startTimeEpochSec");
                int _columnIndexOfEndTimeEpochSec = D_2.k(_stmt, "endTimeEpochSec");
                int _columnIndexOfDurationSec = D_2.k(_stmt, "durationSec");
                int _columnIndexOfDistanceMeters = D_2.k(_stmt, "distanceMeters");
                int _columnIndexOfPaceSecPer100m = D_2.k(_stmt, "paceSecPer100m");
                int _columnIndexOfAvgBpm = D_2.k(_stmt, "avgBpm");
                int _columnIndexOfMaxBpm = D_2.k(_stmt, "maxBpm");
                int _columnIndexOfSwolf = D_2.k(_stmt, "swolf");
                int _columnIndexOfCalories = D_2.k(_stmt, "calories");
                int _columnIndexOfWatermark = D_2.k(_stmt, "watermark");
                int _columnIndexOfRawJson = D_2.k(_stmt, "rawJson");
                // An empty table yields an empty list, never null.
                List _result = new ArrayList();
                while (_stmt.K()) {
                    String workoutId = _stmt.k(_columnIndexOfWorkoutId);
                    String sportType = _stmt.k(_columnIndexOfSportType);
                    long startTimeEpochSec = _stmt.m(_columnIndexOfStartTimeEpochSec);
                    long endTimeEpochSec = _stmt.m(_columnIndexOfEndTimeEpochSec);
                    // durationSec, avgBpm and maxBpm are read as long and cast to int for the
                    // entity constructor; the other numbers stay long or double.
                    int durationSec = (int) _stmt.m(_columnIndexOfDurationSec);
                    double distanceMeters = _stmt.P(_columnIndexOfDistanceMeters);
                    double paceSecPer100m = _stmt.P(_columnIndexOfPaceSecPer100m);
                    int avgBpm = (int) _stmt.m(_columnIndexOfAvgBpm);
                    int maxBpm = (int) _stmt.m(_columnIndexOfMaxBpm);
                    double swolf = _stmt.P(_columnIndexOfSwolf);
                    double calories = _stmt.P(_columnIndexOfCalories);
                    long watermark = _stmt.m(_columnIndexOfWatermark);
                    String rawJson = _stmt.k(_columnIndexOfRawJson);
                    // Argument order must match the entity constructor. Swapping two doubles such
                    // as distanceMeters and paceSecPer100m would still compile and silently
                    // exchange the values.
                    SwimmingActivityEntity item = new SwimmingActivityEntity(workoutId, sportType, startTimeEpochSec, endTimeEpochSec, durationSec, distanceMeters, paceSecPer100m, avgBpm, maxBpm, swolf, calories, watermark, rawJson);
                    _result.add(item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when building a row throws.
                _stmt.close();
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private static final long maxWatermark$lambda$2(String sql, a_2 _connection) {
        try {
            c_2 _stmt = _connection.V(sql);
            try {
                // Returns 0L when K() is false, the same value that COALESCE gives for an empty
                // table.
                return _stmt.K() ? _stmt.m(0) : 0L;
            } finally {
                _stmt.close();
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private static final Unit clearAll$lambda$3(String sql, a_2 _connection) {
        try {
            c_2 _stmt = _connection.V(sql);
            try {
                // The result is discarded because a DELETE has no rows to read.
                _stmt.K();
            } finally {
                _stmt.close();
            }
            return Unit.INSTANCE;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure leaves the cast unchecked, so the original throwable propagates as-is. The throw
        // at each call site only marks the path as ended for the compiler.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        /**
         * No converter classes are reported for this DAO.
         */
        public final List<KClass<?>> getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }
}
