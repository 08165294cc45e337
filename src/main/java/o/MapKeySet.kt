/*
 * Exposes the keys of a ModuleInstallIntentResponse as a mutable set that holds no state of its
 * own: lookups, clearing and iteration go straight to the map, so clearing the set empties the
 * map. Adding elements always throws UnsupportedOperationException.
 */
package o

/**
 * A [Set] implementation which delegates to the keys of a [ModuleInstallIntentResponse].
 * @param E The type of this set's elements.
 */
public class MapKeySet<E> : SafeParcelable.Param<E>, MutableSet<E> {

    /**
     * The [ModuleInstallIntentResponse] that this set operates on.
     */
    private val map: ModuleInstallIntentResponse<E, *>

    public constructor(map: ModuleInstallIntentResponse<E, *>) {
        this.map = map
    }

    /**
     * Reports the map's entry count.
     */
    override fun getComponentType(): Int {
        return map.size()
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override fun contains(element: E): Boolean {
        return map.containsKey(element)
    }

    override fun clear() {
        map.clear()
    }

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun remove(element: E): Boolean {
        // Returns true when the map's TypeReference call yields an index of zero or more; any
        // negative result gives false.
        return map.TypeReference(element) >= 0
    }

    override fun iterator(): MutableIterator<E> {
        return map.TypeReference()
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // Calls the map's getComponentType before the inherited bulk removal walks the set.
        map.getComponentType()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        map.getComponentType()
        return super.retainAll(elements)
    }
}
