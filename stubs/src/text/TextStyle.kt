// Stand-in for the toolkit's TextStyle: text size in sp and weight.
package text

class TextStyle(internal val sizeSp: Float, internal val bold: Boolean = false)
