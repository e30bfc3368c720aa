// Stand-in for the toolkit's Column: a vertical LinearLayout; also the arrangements and measure policies.
package layout

import android.widget.LinearLayout
import node.Linear
import runtime.Composer
import ui.Alignment
import ui.Modifier

enum class Arrangement { spaceBetween, top }

open class MeasurePolicy(internal val orientation: Int, internal val arrangement: Arrangement, internal val alignment: Alignment)
class ColumnMeasurePolicy(arrangement: Arrangement, alignment: Alignment) : MeasurePolicy(LinearLayout.VERTICAL, arrangement, alignment)
class RowMeasurePolicy(arrangement: Arrangement, alignment: Alignment) : MeasurePolicy(LinearLayout.HORIZONTAL, arrangement, alignment)

fun columnMeasurePolicy(arrangement: Arrangement, alignment: Alignment, composer: Composer, changed: Int) = ColumnMeasurePolicy(arrangement, alignment)

/** A column of what [content] emits, for hand-written composables. */
fun Column(composer: Composer, modifier: Modifier? = null, content: () -> Unit) = composer.emit(5, ::Linear, content) {
    it.orientation = LinearLayout.VERTICAL; modifier?.applyTo(it)
}
