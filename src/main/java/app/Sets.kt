/*
 * Set helpers that return new insertion-ordered sets: the source set's order comes first, and
 * added elements follow it.
 */
package app

import java.util.LinkedHashSet

object Sets : SetsBase() {
    @JvmStatic
    fun <T> minus(set: Set<T>, elements: Iterable<T>): Set<T> {
        val other: Collection<T> = Conversions.convertForSetOperation(elements, set)
        if (other.isEmpty()) return Iterables.toSet(set)
        // A Set answers contains quickly, so it is used as the filter. Any other collection goes
        // to removeAll on a copy.
        if (other is Set) {
            return set.filterNotTo(LinkedHashSet<T>(), other::contains)
        }
        return LinkedHashSet<T>(set).apply { removeAll(other) }
    }

    @JvmStatic
    fun <T> plus(set: Set<T>, element: T): Set<T> {
        val result = LinkedHashSet<T>(MapCapacity.forSize(set.size + 1))
        return result.apply { addAll(set); add(element) }
    }

    @JvmStatic
    fun <T> plus(set: Set<T>, elements: Iterable<T>): Set<T> {
        // Example: a set of 3 plus a list of 4 reserves room for 7, and an iterable of unknown
        // size reserves room for 6.
        val elementsSize = Iterables.sizeOrNull(elements)
        // Without a known size, room for twice the current elements is reserved
        val result = LinkedHashSet<T>(MapCapacity.forSize(if (elementsSize != null) set.size + elementsSize else set.size * 2))
        result.addAll(set)
        Iterables.addAll(result, elements)
        return result
    }
}
