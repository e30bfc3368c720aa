// Stand-in for the toolkit's Modifier and Alignment: layout settings applied to a node's view.
package ui

import android.view.Gravity
import android.view.View
import runtime.Composer

open class Modifier(internal val applyTo: (View) -> Unit)

enum class Alignment(internal val gravity: Int) { start(Gravity.START), centerVertically(Gravity.CENTER_VERTICAL) }

internal fun View.dp(v: Float) = (v * resources.displayMetrics.density).toInt()

fun materializeModifier(composer: Composer, modifier: Modifier) = modifier
