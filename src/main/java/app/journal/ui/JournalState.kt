package app.journal.ui

import com.lanvitor.swimminglog.data.SwimmingActivityEntity
import stats.TrailingAverages

/**
 * What the journal shows: the swims newest first and their trailing-year averages. The sync message
 * goes to the snackbar each time syncKey1 (the sync's number) or syncKey2 (by default the message) changes.
 */
class JournalState(
    @JvmField val swims: List<SwimmingActivityEntity>,
    @JvmField val trailingYearAverages: TrailingAverages,
    @JvmField val syncMessage: String? = null,
    @JvmField val syncKey1: Int = 0,
    @JvmField val syncKey2: Any? = syncMessage,
)
