// Stand-ins for the kotlin-stdlib collection helpers the journal calls, handing on to kotlin.collections.
package collections

object CollectionsKt { @JvmStatic fun collectionSizeOrDefault(i: Iterable<*>) = if (i is Collection<*>) i.size else 10 }

object IterableExtensions {
    @JvmStatic fun <T> take(n: Int, i: Iterable<T>) = i.take(n)
    @JvmStatic fun average(i: Iterable<Double>) = i.average()
}

object ListExtensions {
    @JvmStatic fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
    @JvmStatic fun lastIndex(l: List<*>) = l.lastIndex
}
