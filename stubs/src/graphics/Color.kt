// Stand-in for the toolkit's Color: an ARGB value held in a long.
package graphics

object Color { @JvmStatic fun of(argb: Long) = argb }
