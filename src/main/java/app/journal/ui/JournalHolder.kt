/*
 * Keeps a JournalState that show rebuilds from a swim list, a message and a key, recomputing the
 * averages each time. The init collector swaps in each list the repository emits. Both callbacks
 * launch in the given scope and then call show.
 */
package app.journal.ui

import app.auth.AuthViewModel
import com.lanvitor.swimminglog.data.SwimmingActivityEntity
import com.lanvitor.swimminglog.data.SwimmingRepository
import functions.Callback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import runtime.mutableStateOf
import stats.TrailingAverages

/** Builds the journal's state from the repository's swims and runs Sync and Sign out for it. */
class JournalHolder(
    private val repository: SwimmingRepository,
    private val auth: AuthViewModel,
    private val scope: CoroutineScope,
) {
    val state = mutableStateOf(JournalState(emptyList(), TrailingAverages(null, null)))

    init {
        // Keeps the current message and syncKey1, so a list change alone leaves both sync keys as
        // they were.
        scope.launch { repository.observeSwims().collect { show(it, state.value.syncMessage, state.value.syncKey1) } }
    }

    val onSync = Callback {
        scope.launch {
            val message = try {
                // For example 1 gives "Synced 1 new swim" and 0 gives "Synced 0 new swims".
                repository.sync().let { "Synced $it new swim" + if (it == 1) "" else "s" }
            } catch (e: Exception) {
                "Sync failed: ${e.message}"
            }
            // The key goes up even when the message repeats, so each sync counts as a change.
            show(state.value.swims, message, state.value.syncKey1 + 1)
        }
    }

    val onSignOut = Callback {
        scope.launch {
            auth.signOut()
            show(state.value.swims, null, state.value.syncKey1)
        }
    }

    private fun show(swims: List<SwimmingActivityEntity>, message: String?, syncKey: Int) {
        state.value = JournalState(swims, TrailingAverages.of(swims, System.currentTimeMillis() / 1000), message, syncKey)
    }
}
