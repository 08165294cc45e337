/*
 * Yields map keys by taking the next entry from the base iterator, advancing it and returning the
 * entry's key; a null entry throws IllegalStateException.
 */
package o

internal class MapKeyIterator<K, V>(
    container: TransitionMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>
) : BaseMapIterator<K, V>(container, iterator),
    MutableIterator<K> {
    override fun next(): K {
        val next: Map.Entry<K, V> = nextEntry()
            ?: throw IllegalStateException()

        this.advance()
        return next.key
    }
}
