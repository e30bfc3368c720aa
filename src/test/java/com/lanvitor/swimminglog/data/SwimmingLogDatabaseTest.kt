/*
 * Tests the database from SwimmingLogDatabase.create through one DAO: upserts, the live observeAll
 * flow, maxWatermark and clearAll. It also checks that opening a file whose swimming_activities
 * table has the wrong columns fails with the schema mismatch.
 */
package com.lanvitor.swimminglog.data

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import host.HostRunner
import org.robolectric.RuntimeEnvironment

@RunWith(HostRunner::class)
class SwimmingLogDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only the id, start time and watermark vary between rows; each row ends 1800 s after it
     * starts.
     */
    private fun swim(id: String, start: Long, watermark: Long) =
        SwimmingActivityEntity(id, "pool", start, start + 1800, 1800, 1000.0, 180.0, 140, 160, 38.0, 300.0, watermark, "{}")

    @Test
    fun upsertObserveWatermarkAndClear() = runBlocking<Unit> {
        // The timeout makes the test fail instead of hang if an expected emission never reaches
        // receive().
        withTimeout(20_000) {
            val dao = SwimmingLogDatabase.create(context).swimmingActivityDao()
            // The channel is unbounded, so the collector never blocks, and each receive() takes
            // the next emitted list in order.
            val lists = Channel<List<SwimmingActivityEntity>>(Channel.UNLIMITED)
            val watcher = launch { dao.observeAll().collect { lists.send(it) } }
            assertEquals(emptyList<SwimmingActivityEntity>(), lists.receive())
            // An empty table reports a max watermark of 0, not null.
            assertEquals(0L, dao.maxWatermark())

            val (a, b, c) = listOf(swim("a", 100, 5), swim("b", 300, 9), swim("c", 200, 7))
            dao.upsertAll(listOf(a, b, c))
            // Rows were inserted with starts 100, 300 and 200 and come back as b, c, a; the
            // watermarks 9, 7 and 5 give that same order.
            assertEquals(listOf(b, c, a), lists.receive())
            val longer = a.copy(distanceMeters = 1500.0)
            // A row with an existing id replaces the old one, so the list stays at three rows with
            // a's new distance.
            dao.upsertAll(listOf(longer))
            assertEquals(listOf(b, c, longer), lists.receive())
            assertEquals(9L, dao.maxWatermark())
            // Reopening checks the stored table against the schema.
            assertEquals(listOf(b, c, longer), SwimmingLogDatabase.create(context).swimmingActivityDao().observeAll().first())

            dao.clearAll()
            assertEquals(emptyList<SwimmingActivityEntity>(), lists.receive())
            watcher.cancel()
        }
    }

    @Test
    fun openingAMismatchedTableFails() {
        // The table gets the right name but only two columns and version 1, so create() must
        // reject it while validating the schema.
        context.deleteDatabase("swimming_log.db") // the app may have opened it at start
        context.openOrCreateDatabase("swimming_log.db", 0, null).use {
            it.execSQL("CREATE TABLE swimming_activities (workoutId TEXT NOT NULL PRIMARY KEY, distanceMeters INTEGER)")
            it.version = 1
        }
        val error = runCatching { SwimmingLogDatabase.create(context) }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertTrue(error!!.message!!.contains("swimming_activities(com.lanvitor.swimminglog.data.SwimmingActivityEntity).\n Expected:"))
    }
}
