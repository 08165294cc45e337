/*
 * Presents a StateMap's keys as a mutable set view whose lookups and removals go straight to the
 * map, while adding is unsupported. Iteration walks the record that is readable in the current
 * snapshot. retainAll builds new content from a captured record and commits it only if the
 * record's modification count is unchanged, retrying otherwise.
 */
package app

class StateMapKeySet<K, V>(
    map: StateMap<K, V>
) : StateMapSet<K, V, K>(map) {

    override fun iterator(): MutableIterator<K> {
        val record = SnapshotOps.readable(map.firstRecord as StateMap.MapRecord<K, V>, map) as StateMap.MapRecord<K, V>
        return StateMapKeysIterator(map, record.content.entries.iterator())
    }

    override fun add(element: K): Boolean {
        return StateMapSupport.unsupported()
    }

    override fun addAll(elements: Collection<K>): Boolean {
        return StateMapSupport.unsupported()
    }

    override fun remove(element: K): Boolean {
        return map.remove(element) != null
    }

    override fun removeAll(elements: Collection<K>): Boolean {
        var result = false
        for (element in elements) {
            // Every element is still removed once result is true, so one successful removal is
            // enough. For example, removing [a, x] with only a present returns true.
            if (map.remove(element) != null || result) {
                result = true
            }
        }
        return result
    }

    override fun retainAll(elements: Collection<K>): Boolean {
        // Converted once so each key check below is a set lookup.
        val elementsSet = CollectionConversions.toSet(elements)
        var modified = false

        // Retry until the new content is committed against an unchanged record.
        do {
            var currentModification: Int
            var oldContent: ImmutableMapData<K, V>
            synchronized(StateMapSupport.syncLock()) {
                // Content and modification count are captured together under the lock, so the
                // later check compares against this exact state.
                val current = SnapshotOps.current(map.firstRecord as StateMap.MapRecord<K, V>) as StateMap.MapRecord<K, V>
                oldContent = current.content
                currentModification = current.modification
            }

            val builder = oldContent.builder()
            var committed = true
            for (entry in map.entries) {
                if (!elementsSet.contains(entry.key)) {
                    builder.remove(entry.key)
                    modified = true
                }
            }

            val newContent = builder.build()

            // No removals means no write is needed, so this returns without touching the record.
            if (newContent == oldContent) {
                return modified
            }

            synchronized(StateMapSupport.syncLock()) {
                val record = map.firstRecord as StateMap.MapRecord<K, V>
                SnapshotOps.read()

                val snapshot: StateSnapshot
                synchronized(SnapshotOps.lock()) {
                    snapshot = SnapshotOps.currentSnapshot()
                    val writable = SnapshotOps.writableRecord(record, map, snapshot) as StateMap.MapRecord<K, V>
                    // A changed count means another write landed after the capture, so the loop
                    // rebuilds from newer content. For example, captured 3 but now 4 means no
                    // commit and a retry.
                    if (writable.modification == currentModification) {
                        writable.content = newContent
                        writable.modification++
                    } else {
                        committed = false
                    }
                }
                SnapshotOps.notifyWrite(
                    snapshot,
                    map
                )
            }
        } while (!committed)

        return modified
    }

    override operator fun contains(element: K): Boolean {
        return map.containsKey(element)
    }

    override fun containsAll(elements: Collection<K>): Boolean {
        // An empty collection gives true.
        return elements.all { map.containsKey(it) }
    }
}
