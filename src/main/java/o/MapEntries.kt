/*
 * Presents a tracked map as a mutable set of its entries, where an entry counts as present when
 * the map holds an equal value under its key. Iteration walks the map held by the current record.
 * Removal works through the tracked map by key. retainAll builds a new frozen map from a snapshot
 * and commits it only if the record's modification count is still the one it read, retrying
 * otherwise.
 */
package o

/**
 * Mutable entry set view of a [TrackedMap].
 */
internal class MapEntries<K, V>(map: TrackedMap<K, V>) :
    TrackedMapSet<K, V, MutableMap.MutableEntry<K, V>>(map) {

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = unsupported()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = unsupported()

    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean =
        map[element.key] == element.value

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean =
        contains(element) && map.remove(element.key) != null

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        val trackedMap = map
        val record = readRecord(map.firstRecord as TrackedMap.Record<K, V>, map)
        return TrackedMapEntryIterator(trackedMap, record.map.entries.iterator())
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        var removed = false
        for (entry in elements) {
            // Calling remove before the || keeps every key removed, even after an earlier key
            // already set removed to true.
            removed = map.remove(entry.key) != null || removed
        }
        return removed
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // With duplicate keys the last entry wins, so given (a,1) then (a,2), a is kept only while
        // it maps to 2.
        val entriesMap = elements.associate { it.key to it.value }
        val trackedMap = map
        var changed = false
        // Retries until the new map is written over a record nobody modified in the meantime.
        while (true) {
            val oldMap: FrozenMap<K, V>
            val currentModification: Int
            // The map and its modification count are read together under sync so that the later
            // comparison refers to this exact snapshot.
            synchronized(sync) {
                val current = currentRecord(trackedMap.firstRecord as TrackedMap.Record<K, V>)
                oldMap = current.map
                currentModification = current.modification
            }
            val builder = oldMap.builder()
            for (entry in trackedMap.entries) {
                val contained = entriesMap.containsKey(entry.key) && entriesMap[entry.key] == entry.value
                if (!contained) {
                    builder.remove(entry.key)
                    changed = true
                }
            }
            val newMap = builder.build()
            // An unchanged map means nothing to retain away, so no write record is created.
            if (newMap == oldMap) {
                return changed
            }
            var updated = true
            synchronized(sync) {
                val record = trackedMap.firstRecord as TrackedMap.Record<K, V>
                read()
                val transaction: Transaction
                synchronized(lock) {
                    transaction = currentTransaction()
                    val writable = writableRecord(record, trackedMap, transaction)
                    // If another writer bumped the count, say from 3 to 4, this result is dropped
                    // and the loop rebuilds from the newer map.
                    if (writable.modification == currentModification) {
                        writable.map = newMap
                        writable.modification++
                    } else {
                        updated = false
                    }
                }
                notifyWrite(transaction, trackedMap)
            }
            if (updated) {
                return changed
            }
        }
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean =
        elements.all { contains(it) }
}
