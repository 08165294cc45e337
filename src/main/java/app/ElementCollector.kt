/*
 * Defines a single-method callback that fills an ElementSet, a mutable collection wrapping an
 * insertion-ordered LinkedHashSet. Callers create an empty set and pass it to collect. Elements
 * can be added one at a time and removed, but addAll and removeIf throw
 * UnsupportedOperationException, so collectors must add each element separately.
 */
package app

import java.util.function.Predicate

fun interface ElementCollector {
    fun collect(collection: ElementSet)

    class ElementSet private constructor(private val backingSet: MutableSet<Any>) : MutableCollection<Any> {

        // Always starts from an empty LinkedHashSet, so iteration follows insertion order.
        constructor() : this(LinkedHashSet())

        override val size get() = backingSet.size

        override fun contains(element: Any) = backingSet.contains(element)

        override fun containsAll(elements: Collection<Any>) = backingSet.containsAll(elements)

        override fun isEmpty() = backingSet.isEmpty()

        // Hands out the backing iterator, so its remove deletes from this set.
        override fun iterator() = backingSet.iterator()

        override fun remove(element: Any): Boolean = backingSet.remove(element)

        override fun removeAll(elements: Collection<Any>): Boolean = backingSet.removeAll(elements)

        override fun retainAll(elements: Collection<Any>): Boolean = backingSet.retainAll(elements)

        override fun clear() {
            backingSet.clear()
        }

        // Returns false for a duplicate, leaving the first element and its position unchanged.
        override fun add(element: Any): Boolean = backingSet.add(element)

        // Bulk addition and predicate removal are rejected.
        override fun addAll(elements: Collection<Any>): Boolean = throw UnsupportedOperationException("Operation is not supported for read-only collection")

        override fun removeIf(filter: Predicate<in Any>): Boolean = throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
