// Stand-in for the Kotlin collection helpers the journal calls, handing on to kotlin-stdlib.
package collections

fun collectionSizeOrDefault(items: Iterable<*>) = if (items is Collection<*>) items.size else 10

object IterableExtensions {
    @JvmStatic fun <T> take(n: Int, items: Iterable<T>) = items.take(n)
    @JvmStatic fun average(items: Iterable<Double>) = items.average()
}

object ListExtensions {
    @JvmStatic fun lastIndex(list: List<*>) = list.lastIndex
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
