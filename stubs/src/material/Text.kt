// Stand-in for the material Text: a TextView with the colour and text style.
package material

import android.graphics.Typeface
import android.widget.TextView
import runtime.Composer
import text.TextStyle
import ui.Modifier

/** [color] 0 means the theme's text colour. */
fun Text(
    text: String, modifier: Modifier? = null, color: Long = 0, fontSize: Long = 0, letterSpacing: Long = 0, fontWeight: Any? = null,
    lineHeight: Long = 0, overflow: Int = 0, softWrap: Boolean = true, maxLines: Int = 0, minLines: Int = 0, style: TextStyle? = null,
    composer: Composer, changed: Int = 0, defaults: Int = 0,
) = composer.emit(1, ::TextView) {
    it.text = text
    it.setTextColor((if (color != 0L) color else (composer.consume(LocalColors.local) as ColorScheme).textColor).toInt())
    style?.let { s -> it.textSize = s.sizeSp; it.setTypeface(null, if (s.bold) Typeface.BOLD else Typeface.NORMAL) }
    modifier?.applyTo(it)
}
