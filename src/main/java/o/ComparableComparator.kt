package o

import java.util.Comparator

/**
 * A [Comparator] that compares [Comparable] objects using [Comparable.compareTo].
 * @see Comparable
 */
object ComparableComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Reversal returns the shared ModuleInstallResponse object rather than wrapping this
     * comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ModuleInstallResponse
}
