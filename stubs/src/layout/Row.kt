// Stand-in for the toolkit's Row: a horizontal LinearLayout.
package layout

import android.view.Gravity
import android.widget.LinearLayout
import node.Linear
import runtime.Composer
import ui.Alignment

fun rowMeasurePolicy(arrangement: Arrangement, alignment: Alignment, composer: Composer, changed: Int) = RowMeasurePolicy(arrangement, alignment)

/**
 * Always centres children; Compose's Row defaults to top.
 */
fun Row(composer: Composer, content: () -> Unit) = composer.emit(7, ::Linear, content) {
    it.orientation = LinearLayout.HORIZONTAL; it.gravity = Gravity.CENTER_VERTICAL
}
