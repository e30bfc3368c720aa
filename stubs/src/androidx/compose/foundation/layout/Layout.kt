// Stand-in for the foundation layout modifiers: fill width (b_2.a), height (b_2.c) and padding (a_2.g).
package androidx.compose.foundation.layout

import android.widget.LinearLayout.LayoutParams
import ui.Modifier
import ui.dp

class FillElement : Modifier({ it.layoutParams = LayoutParams(-1, -2) })

object b_2 {
    @JvmField val a = FillElement()
    @JvmStatic fun c(height: Int) = Modifier { it.layoutParams = LayoutParams(-1, it.dp(height.toFloat())) }
}

object a_2 {
    /** [modifier] plus [horizontal] and [vertical] padding in dp. */
    @JvmStatic fun g(modifier: Modifier, horizontal: Float, vertical: Int, defaults: Int) = Modifier {
        modifier.applyTo(it)
        val h = it.dp(horizontal); val v = it.dp(vertical.toFloat())
        it.setPadding(h, v, h, v)
    }
}
