package app

class TrieMap<K, V>(
    val node: HashTrieNode<K, V>,
    private val mapSize: Int
) : MapBase<K, V>(),
    PersistentMapApi<K, V> {
    override fun builder(): PersistentMapApi.Builder<K, V> = TrieMapBuilder(this)
    override val keys: Set<K>
        get() = TrieMapKeys(this)
    override val values: Collection<V>
        get() = TrieMapValues(this)

    override val size: Int
        get() = mapSize

    override val entries: Set<Map.Entry<K, V>>
        get() = TrieMapEntries(this)

    /**
     * Determines if the given key is in the map.
     *
     * @param key The key to check.
     *
     * @return true if the key is in the map, else false.
     */
    override fun containsKey(key: K): Boolean =
        node.containsKey(
            key.hashCode(),
            key, 0
        )

    /**
     * Returns the value for the given key, or null if no mapping for the key is found.
     *
     * @param key The key to return a value for.
     *
     * @return The value for the given key, or null if no mapping for the key is found.
     */
    override fun get(key: K): V? =
        node.get(key.hashCode(), key, 0)

    /**
     * Associates the specified `value` with the specified `key` in this map.
     *
     * @param key The key to associate `value` to.
     * @param value The value associated with `key`.
     *
     * @return a map holding the association, or this map if nothing changed.
     */
    fun put(key: K, value: V): TrieMap<K, V> {
        val result = node.put(
            key.hashCode(),
            key, value,
            0
        ) ?: return this
        return TrieMap(result.node, size + result.sizeDelta)
    }

    companion object {
        private val EMPTY = TrieMap(HashTrieNode.EMPTY, 0)

        @Suppress("UNCHECKED_CAST")
        fun <K, V> emptyOf(): TrieMap<K, V> = EMPTY as TrieMap<K, V>
    }

}
