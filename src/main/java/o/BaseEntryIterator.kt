/*
 * Supplies shared iteration over a TrackedMap's entries. It reads one entry ahead, so hasNext is
 * just a null check. It also detects outside changes by comparing the map's modCount with the
 * count it recorded.
 */
package o

import java.util.ConcurrentModificationException

internal abstract class BaseEntryIterator<K, V> (
    internal val map: TrackedMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>,
) {

    private val entryIterator = iterator
    private var nextEntry: Map.Entry<K, V>? = null

    var currentEntry: Map.Entry<K, V>? = null
    var expectedModCount: Int = map.modCount
    init {
        // The first advance leaves currentEntry null and loads the first entry into nextEntry, so
        // remove fails until a subclass steps once.
        advance()
    }

    protected fun currentKey(): Map.Entry<K, V>? {
        return nextEntry
    }

    public fun remove() {
        if (map.modCount != expectedModCount) {
            throw ConcurrentModificationException()
        }

        // Calling remove twice in a row throws, because the first call clears currentEntry.
        val currentEntry = this.currentEntry ?: throw IllegalStateException()
        map.remove(currentEntry.key)

        this.currentEntry = null
        // The count is re-read after our own removal so that change is not later taken as a
        // concurrent one.
        this.expectedModCount = map.modCount
    }

    public fun hasNext(): Boolean {
        return this.nextEntry != null
    }

    protected fun advance() {
        currentEntry = nextEntry
        nextEntry = if (entryIterator.hasNext()) entryIterator.next() else null
    }
}
