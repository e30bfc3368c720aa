/*
 * Plain JUnit checks, without the Android runner, of trend comparison (lower is better),
 * trailing-year averages and the journal's text formatting.
 */
package stats

import com.lanvitor.swimminglog.data.SwimmingActivityEntity
import format.compareTrend
import format.formatDistance
import format.formatPace
import org.junit.Assert.assertEquals
import org.junit.Test

class StatsTest {
    @Test fun lowerIsBetter() {
        assertEquals(Trend.Better, compareTrend(38.0, 40.0))
        assertEquals(Trend.Worse, compareTrend(45.0, 40.0))
        // A difference of 0.4 still counts as Equal.
        assertEquals(Trend.Equal, compareTrend(40.4, 40.0))
        assertEquals(Trend.Unavailable, compareTrend(0.0, 40.0))
        assertEquals(Trend.Unavailable, compareTrend(38.0, null))
    }

    @Test fun trailingYearAveragesTakePositiveValuesInWindow() {
        val now = 1_750_000_000L
        fun swim(days: Int, bpm: Int, swolf: Double) =
            SwimmingActivityEntity("$days", "pool_swimming", now - days * 86_400L, now, 1800, 1500.0, 120.0, bpm, 0, swolf, 0.0, 0, "")
        val swims = listOf(swim(10, 150, 40.0), swim(300, 0, 0.0), swim(365, 120, 44.0), swim(366, 200, 100.0), swim(-1, 200, 100.0))
        // Only the swims 10, 300 and 365 days old are in the window; the 300-day one has zeros, so
        // it is dropped. SWOLF (40+44)/2 gives 42, and the second value matches BPM×pace/60:
        // 150×120/60=300 and 120×120/60=240, which average to 270.
        assertEquals(TrailingAverages(42.0, 270.0), TrailingAverages.of(swims, now))
        assertEquals(TrailingAverages(null, null), TrailingAverages.of(swims.subList(1, 2), now))
    }

    @Test fun formattingRules() {
        // 125.4 s per 100 m gives 2:05, and 750.4 m gives 750 m; a zero gives an em dash.
        assertEquals("2:05", formatPace(125.4))
        assertEquals("\u2014", formatPace(0.0))
        assertEquals("750 m", formatDistance(750.4))
        assertEquals("\u2014", formatDistance(0.0))
        // 3725 s is 1 h 2 min 5 s; under an hour, the hour part is left out.
        assertEquals("1:02:05", JournalFormat.formatDuration(3725))
        assertEquals("1:05", JournalFormat.formatDuration(65))
        assertEquals("Pool swim", JournalFormat.sportLabel("pool_swimming"))
        assertEquals("Open water swim", JournalFormat.sportLabel("open_water_swimming"))
        assertEquals("Lap swimming", JournalFormat.sportLabel("lap_swimming"))
    }
}
