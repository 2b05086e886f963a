/*
 * Swapping the arguments sorts descending: compare(1, 2) calls 2.compareTo(1), which is positive.
 */
package util.compare

/** Natural order, reversed. */
object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
}
