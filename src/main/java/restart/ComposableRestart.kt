/*
 * Stores one SwimDetails call's arguments untyped and repeats that call when invoked, setting the
 * lowest changed bit. It casts swim and averages back, so arguments of other types fail with
 * ClassCastException.
 */
package restart

import app.journal.ui.JournalScreenKt
import com.lanvitor.swimminglog.data.SwimmingActivityEntity
import runtime.Composer
import stats.TrailingAverages

/** Runs SwimDetails (composable 1) again with its arguments. */
class ComposableRestart(private val changed: Int, id: Int, private val swim: Any, private val averages: Any) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        JournalScreenKt.SwimDetails(swim as SwimmingActivityEntity, averages as TrailingAverages, composer, changed or 1)
}
