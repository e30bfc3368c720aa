/*
 * Each class stores the arguments of one journal composable call. When invoked with a Composer, it
 * makes that call again, passing its changed flags with the lowest bit set.
 */
package app.journal.ui

import functions.Callback
import runtime.Composer
import stats.Trend
import ui.Modifier

/** Runs JournalScaffold again with its arguments. */
class JournalScaffoldRestart(
    private val state: JournalState, private val onSync: Callback, private val onSignOut: Callback, private val onAdviceReady: Callback?,
    private val modifier: Modifier?, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * onAdviceReady and modifier pass through as given, nulls included.
     */
    override fun invoke(composer: Composer, force: Int) =
        JournalScreenKt.JournalScaffold(state, onSync, onSignOut, onAdviceReady, modifier, composer, changed or 1)
}

/** Runs StatRow again with its arguments. */
class StatRowRestart(
    private val label: String, private val value: String, private val trend: Trend?, private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * defaults passes through unchanged.
     */
    override fun invoke(composer: Composer, force: Int) = JournalScreenKt.StatRow(label, value, trend, composer, changed or 1, defaults)
}
