// Stand-in for the toolkit's UI nodes: a LinearLayout per row or column, and the setters applied to it.
package node

import android.view.View
import android.widget.LinearLayout
import layout.Arrangement
import layout.MeasurePolicy
import ui.Modifier

interface ComposeUiNode { companion object }

class ComposeUiNodeFactory(internal val make: (android.content.Context) -> View)

class UiNodeSetter(internal val set: (View, Any?) -> Unit)

/** A LinearLayout; with spaceBetween its first child takes the free space. */
class Linear(c: android.content.Context) : LinearLayout(c) {
    internal var between = false
    override fun onViewAdded(child: View) { if (between && childCount == 1) child.layoutParams = LayoutParams(0, -2, 1f) }
}

object UiNodeSetters {
    @JvmField val constructor = ComposeUiNodeFactory(::Linear)
    @JvmField val setMeasurePolicy = UiNodeSetter { v, p ->
        p as MeasurePolicy; v as Linear
        v.orientation = p.orientation; v.gravity = p.alignment.gravity; v.between = p.arrangement == Arrangement.spaceBetween
    }
    @JvmField val setCompositionLocalMap = UiNodeSetter { _, _ -> }
    @JvmField val setCompositeKeyHash = UiNodeSetter { _, _ -> }
    @JvmField val setModifier = UiNodeSetter { v, m -> (m as Modifier).applyTo(v) }
}
