// Stand-in for the material Button: an android.widget.Button.
package material

import android.widget.Button as AndroidButton
import runtime.Composer

fun Button(text: String, onClick: () -> Unit, composer: Composer) = composer.emit(2, ::AndroidButton) {
    it.text = text; it.setOnClickListener { onClick() }
}
