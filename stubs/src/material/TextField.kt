// Stand-in for the material TextField: an EditText with the label as hint, kept (with focus and text) across recompositions.
package material

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import runtime.Composer

@Suppress("UNCHECKED_CAST")
fun TextField(label: String, value: String, onValueChange: (String) -> Unit, composer: Composer) = composer.emit(3, { c ->
    EditText(c).apply {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) = (tag as (String) -> Unit)(s.toString())
            override fun beforeTextChanged(s: CharSequence?, a: Int, b: Int, n: Int) {}
            override fun onTextChanged(s: CharSequence?, a: Int, b: Int, n: Int) {}
        })
    }
}) {
    it.hint = label; it.tag = onValueChange
    if (it.text.toString() != value) it.setText(value)
}
