/*
 * Robolectric tests that draw JournalScaffold into a bare Activity and run the main looper until
 * idle. They then read every TextView depth-first to check texts, colours, clicks and the
 * clipboard. Swims are built relative to a fixed now, so the averages don't depend on the clock.
 */
package app.journal.ui

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanvitor.swimminglog.data.SwimmingActivityEntity
import functions.Callback
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import material.ColorScheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import host.HostRunner
import org.robolectric.Shadows.shadowOf
import runtime.ComposeView
import runtime.mutableStateOf
import stats.TrailingAverages

@RunWith(HostRunner::class)
class JournalScreenTest {
    private val now = 1_750_000_000L
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Newest first, at 1, 3 and 5 days old; swim b has no heart rate, so its heartbits are
     * missing.
     */
    private val swims = listOf(swim("c", 1, "pool_swimming", 140, 38.0), swim("b", 3, "open_water_swimming", 0, 45.0), swim("a", 5, "pool_swimming", 150, 42.0))

    /**
     * Every swim lasts 1800 s over 1500 m, which is a pace of 120 s per 100 m.
     */
    private fun swim(id: String, days: Int, sport: String, bpm: Int, swolf: Double) =
        SwimmingActivityEntity(id, sport, now - days * 86_400L, now - days * 86_400L + 1800, 1800, 1500.0, 120.0, bpm, bpm + 20, swolf, 300.0, 1, "{}")

    private fun state(list: List<SwimmingActivityEntity>, message: String? = null, key: Int = 0) = JournalState(list, TrailingAverages.of(list, now), message, key)

    private fun show(state: () -> JournalState, onSync: () -> Unit = {}, onReady: () -> Unit = {}) {
        ComposeView.setContent(activity) { JournalScreenKt.JournalScaffold(state(), Callback(onSync), Callback {}, Callback(onReady), null, it, 0) }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun texts(v: View = activity.window.decorView): List<TextView> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)
    private fun shown() = texts().map { it.text.toString() }
    private fun click(text: String) { texts().first { it.text == text }.performClick(); idle() }
    /**
     * Takes the TextView right after each label, so it relies on every value following its label
     * in the view tree.
     */
    private fun row(label: String) = texts().let { tv -> tv.indices.filter { tv[it].text == label }.map { tv[it + 1] } }
    private fun prompt() = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

    @Test fun journalShowsSwimsNewestFirstAndSyncs() {
        val journal = mutableStateOf(state(swims))
        var ready = 0
        val added = swim("d", 0, "pool_swimming", 145, 40.0)
        show({ journal.value }, { journal.value = state(listOf(added) + swims, "Synced 1 new swim", 1) }, onReady = { ready++ })
        val date = DateTimeFormatter.ofPattern("EEE, d MMM yyyy").withZone(ZoneId.systemDefault())
        val dates = swims.map { date.format(Instant.ofEpochSecond(it.startTimeEpochSec)) }
        assertEquals(dates, shown().filter { it in dates })
        assertEquals(listOf("Pool swim", "Open water swim", "Pool swim"), shown().filter { it.endsWith(" swim") })
        // A pace of 120 s per 100 m shows as 2:00, and swim b's zero BPM shows as a dash.
        assertEquals(listOf("1500 m", "2:00 /100 m", "140", "\u2014", "150"), (row("Distance").take(1) + row("Temp").take(1) + row("Avg BPM")).map { it.text.toString() })
        val plain = ColorScheme().textColor.toInt()
        val better = JournalScreenKt.betterColor.toInt()
        val worse = JournalScreenKt.worseColor.toInt()
        // With this pace, heartbits are bpm times 2. The values 280 and 300 average 290, so 280 is
        // better and 300 worse, and the missing one stays plain.
        assertEquals(listOf("280", "\u2014", "300"), row("Heartbits / 100 m").map { it.text.toString() })
        assertEquals(listOf(better, plain, worse), row("Heartbits / 100 m").map { it.currentTextColor })
        // SWOLF averages 41.67, which is compared as 42: 38 is better, 45 worse, and 42 is equal
        // and plain.
        assertEquals(listOf("38", "45", "42"), row("SWOLF").map { it.text.toString() })
        assertEquals(listOf(better, worse, plain), row("SWOLF").map { it.currentTextColor })

        // The sync callback swaps in four swims with a message and key 1. The asserts check the
        // fourth row, the shown message and a single onReady call.
        click("Sync")
        assertEquals(4, row("SWOLF").size)
        assertTrue("Synced 1 new swim" in shown())
        assertEquals(1, ready)
    }

    @Test fun emptyJournal() {
        show({ state(emptyList()) })
        assertTrue(shown().any { it.startsWith("Your journal is empty") })
        // With no swims, Coach still copies a prompt, and the prompt says there are none.
        click("Coach")
        assertTrue("No swims are available in the journal yet." in prompt())
    }
}
