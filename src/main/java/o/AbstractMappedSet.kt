/*
 * Base for mutable sets whose contents live in a backing map: size, emptiness and clearing read or
 * change the map directly, and subclasses supply element access.
 */
package o

public abstract class AbstractMappedSet<K, V, E> : MutableSet<E>, MutableSetMarker {

    /**
     * Mapped collection to operate on.
     */
    public val mapped: BackingMap<K, V>

    public constructor(mapped: BackingMap<K, V>) {
        this.mapped = mapped
    }

    /**
     * @see BackingMap.size
     */
    final override val size: Int get() = mapped.size

    override fun isEmpty(): Boolean {
        return mapped.isEmpty()
    }

    override fun clear() {
        mapped.clear()
    }
}
