package app.journal.ui

import android.content.ClipData
import android.content.ClipboardManager
import functions.Callback
import functions.SuspendEffect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import material.AdviceState
import platform.Context

/** Shows the sync message in the snackbar, then calls [onAdviceReady]. */
class AdviceEffect(
    private val state: JournalState, private val adviceState: AdviceState, private val onAdviceReady: Callback?, completion: Continuation<*>?,
) : SuspendEffect {
    override suspend fun invoke(scope: CoroutineScope) {
        adviceState.message.value = state.syncMessage ?: return
        onAdviceReady?.invoke()
    }
}

/** Puts the coach prompt on the clipboard and says so in the snackbar. */
class CoachPromptJob(
    private val context: Context, private val prompt: String, private val adviceState: AdviceState, completion: Continuation<*>?,
) : SuspendEffect {
    override suspend fun invoke(scope: CoroutineScope) {
        context.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("Coach prompt", prompt))
        adviceState.message.value = "Coach prompt copied to the clipboard: paste it into your AI coach."
    }
}
