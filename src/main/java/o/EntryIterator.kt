/*
 * Walks a flat key-value array two slots at a time, returning each adjacent pair as a map entry.
 */
package o

class EntryIterator<K : Any, V : Any>(
    private val map: KeyValueMap<K, V>,
) : KeyValueArrayIterator() {
    override fun next(): Map.Entry<K, V> {
        // Advancing first means index - 2 and index - 1 address the pair just consumed; starting
        // from 0, the first call reads slots 0 and 1.
        index += 2
        return MapEntry(
            map,
            keyValues[index - 2],
            keyValues[index - 1],
        )
    }
}
