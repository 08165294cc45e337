package o

public open class MapLookup {

    companion object {
        /**
         * Returns the value for the given [key].
         *
         * @throws NoSuchElementException when the map doesn't contain a value for the specified key.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        public fun <K, V> Map<K, V>.getOrFail(key: K): V {
            // A DefaultValueMap returns implicitValue() without looking up the key.
            if (this is DefaultValueMap) {
                return implicitValue() as V
            }
            val value = get(key)
            // A key mapped to null returns null; only an absent key throws.
            if (value == null && !containsKey(key)) {
                throw NoSuchElementException("Key $key is missing in the map.")
            }
            return value as V
        }
    }

}
