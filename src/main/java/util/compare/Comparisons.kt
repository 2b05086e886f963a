/*
 * Builds comparators that compare values by a series of key selectors, trying each selector in
 * turn until one finds a difference; null keys are ordered before non-null ones.
 */
package util.compare

import java.util.Comparator

fun <T> compareBySelectors(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    // At least one selector is required; an empty call throws IllegalArgumentException.
    require(selectors.size > 0)
    return Comparator<T> { a, b -> compareBySelectorArray(a, b, selectors) }
}

@Suppress("UNCHECKED_CAST")
private fun <T> compareBySelectorArray(a: T, b: T, selectors: Array<out (T) -> Comparable<*>?>): Int {
    for (selector in selectors) {
        // Keys are cast to Comparable<Any> so that selectors returning different key types can
        // share one array. The first non-zero result decides, and 0 means every selector tied.
        val result = compareValues(selector(a) as Comparable<Any>?, selector(b) as Comparable<Any>?)
        if (result != 0) return result
    }
    return 0
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int =
    if (a === b) 0 else if (a == null) -1 else if (b == null) 1 else (a as Comparable<Any>).compareTo(b)

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> reverseOrder(): Comparator<T> =
    ReverseOrderComparator as Comparator<T>
