package app

/**
 * Returns entries built from keys and values stored in alternating slots of [items].
 */
class KeyValueIterator<K, V> : IndexedArrayIterator() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): Map.Entry<K, V> {
        position += 2
        return MapEntry<K, V>(items[position - 2] as K, items[position - 1] as V) as Map.Entry<K, V>
    }
}
