// Stand-in for the toolkit's Spacer: an empty view sized by its modifier.
package layout

import android.widget.Space
import runtime.Composer
import ui.Modifier

fun Spacer(composer: Composer, modifier: Modifier) = composer.emit(4, ::Space) { modifier.applyTo(it) }
