/*
 * Presents the values of a BuilderMap as a live collection. Size, lookup, clearing and iteration
 * all go straight to the backing map, so changes show up in both directions. Adding a value on its
 * own is refused.
 */
package app

class BuilderValues<K, V>(
    private val backing: BuilderMap<K, V>
) : AbstractMutableCollection<V>() {
    override val size: Int
        get() = backing.size

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }

    /**
     * A value has no key to be stored under, so this always throws UnsupportedOperationException.
     */
    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun iterator(): MutableIterator<V> {
        return ValuesIterator(backing)
    }
}
