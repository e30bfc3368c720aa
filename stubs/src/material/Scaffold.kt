// Stand-in for the material Scaffold, theme and snackbar state: top bar, scrolling content and snackbar in a column.
package material

import android.widget.LinearLayout
import android.widget.ScrollView
import layout.Column
import runtime.Composer
import runtime.MutableState
import runtime.ProvidableCompositionLocal
import text.TextStyle
import ui.Modifier

class ColorScheme {
    @JvmField val textColor = 0xFF1C1B1FL
    @JvmField val secondaryTextColor = 0xFF5F6368L
    @JvmField val accentColor = 0xFF1565C0L
}

class Typography {
    @JvmField val titleStyle = TextStyle(18f, true)
    @JvmField val subtitleStyle = TextStyle(14f)
    @JvmField val labelStyle = TextStyle(14f)
    @JvmField val valueStyle = TextStyle(14f, true)
}

object LocalColors { @JvmField val local = ProvidableCompositionLocal { ColorScheme() } }
object LocalTypography { @JvmField val local = ProvidableCompositionLocal { Typography() } }

/** The snackbar's state: the message shown, or null. */
class AdviceState { val message = MutableState<String?>(null) }

/**
 * Bottom bar, floating button, colours and insets are ignored here and the content scrolls,
 * whereas Material3's Scaffold uses them all and adds no scrolling.
 */
fun Scaffold(
    modifier: Modifier?, topBar: (Composer, Int) -> Unit, bottomBar: ((Composer, Int) -> Unit)?, snackbarHost: (Composer, Int) -> Unit,
    floatingActionButton: ((Composer, Int) -> Unit)?, fabPosition: Int, containerColor: Long, contentColor: Long, insets: Any?,
    content: (Composer, Int) -> Unit, composer: Composer, changed: Int,
) = Column(composer, modifier) {
    topBar(composer, 0)
    composer.emit(6, ::ScrollView, { Column(composer) { content(composer, 0) } }) { it.layoutParams = LinearLayout.LayoutParams(-1, 0, 1f) }
    snackbarHost(composer, 0)
}
