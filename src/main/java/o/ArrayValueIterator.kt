package o

class ArrayValueIterator<K, V> : BaseIterator<K, V, V>() {
    /**
     * Advances index by two and reads the slot just before the new index.
     */
    override fun next(): V {
        val current = index
        val limit = size
        index += 2
        @Suppress("UNCHECKED_CAST")
        return array[index - 1] as V
    }
}
