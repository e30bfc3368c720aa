/*
 * Date, duration and sport-type text for the journal.
 */
package stats

import java.time.format.DateTimeFormatter

object JournalFormat {
    @JvmField val DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /** h:mm:ss from one hour up, else m:ss; a dash when negative. */
    @JvmStatic fun formatDuration(sec: Int) = when {
        sec < 0 -> "\u2014"
        // For example 3725 s gives 1:02:05, and 125 s gives 2:05.
        sec >= 3600 -> "%d:%02d:%02d".format(sec / 3600, sec / 60 % 60, sec % 60)
        else -> "%d:%02d".format(sec / 60, sec % 60)
    }

    /**
     * Other types become readable text: outdoor_running gives Outdoor running.
     */
    @JvmStatic fun sportLabel(sportType: String) = when (sportType) {
        "pool_swimming" -> "Pool swim"
        "open_water_swimming" -> "Open water swim"
        else -> sportType.replace('_', ' ').replaceFirstChar { it.uppercase() }
    }
}
