/*
 * Function objects that draw parts of the journal screen into a Composer: the top bar, the swim
 * list and the snackbar. Each one captures its inputs when it is built. It reads mutable values
 * such as menuOpen and adviceState.message only when invoked, so a redraw shows their current
 * values. Each conditional part sits between a startReplaceGroup with its own key and end.
 */
package app.journal.ui

import coroutines.CoroutineScope
import functions.Callback
import layout.Row
import material.AdviceState
import material.Button
import material.LocalTypography
import material.Text
import material.Typography
import platform.Context
import runtime.Composer
import runtime.MutableState
import ui.Modifier

/** The title, Sync, Coach, and a menu behind [menuOpen] with Sign out. */
class TopBarLambda(
    private val state: JournalState, private val scope: CoroutineScope, private val context: Context, private val onSync: Callback,
    private val adviceState: AdviceState, private val menuOpen: MutableState<Boolean>, private val onSignOut: Callback,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = Row(composer) {
        Text("Swim journal", style = (composer.consume(LocalTypography.local) as Typography).titleStyle, composer = composer)
        Button("Sync", onSync::invoke, composer)
        Button("Coach", { JournalScreenKt.requestCoachAdvice(state, scope, context, adviceState) }, composer)
        // Flips menuOpen; the Sign out button below appears only while it is true.
        Button("\u22ee", { menuOpen.value = !menuOpen.value }, composer)
        composer.startReplaceGroup(1)
        // Closes the menu before signing out, so the menu starts closed next time.
        if (menuOpen.value) Button("Sign out", { menuOpen.value = false; onSignOut.invoke() }, composer)
        composer.end(false)
    }
}

/** Each swim through SwimDetails, or a line saying the journal is empty. */
class ContentLambda(changed: Int, private val state: JournalState) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        composer.startReplaceGroup(2)
        // On an empty list only this line is drawn, since the loop below adds nothing.
        if (state.swims.isEmpty()) Text("Your journal is empty. Tap Sync to fetch your swims.", composer = composer)
        state.swims.forEach { JournalScreenKt.SwimDetails(it, state.trailingYearAverages, composer, 0) }
        composer.end(false)
    }
}

/** The snackbar: the advice state's message, while there is one. */
class SnackbarHostLambda(changed: Int, private val adviceState: AdviceState) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val message = adviceState.message.value
        composer.startReplaceGroup(3)
        // Nothing is drawn while the message is null.
        if (message != null) Text(message, Modifier { it.setBackgroundColor(0xFF323232.toInt()) }, 0xFFFFFFFF, composer = composer)
        composer.end(false)
    }
}
