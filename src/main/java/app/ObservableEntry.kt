/*
 * A map entry whose setValue stores the new value locally, writes it under the same key into the
 * iterator's map and returns the previous value.
 */
package app

internal class ObservableEntry<K, V>(
    private val iterator: EntryIterator<K, V>,
    key: K,
    value: V
) : BaseMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V>, CollectionMarkers.MutableEntryMarker {
    override var value = value
        private set

    override fun setValue(newValue: V): V {
        val oldValue = value
        this.value = newValue
        iterator.map.put(key, newValue)
        return oldValue
    }
}
