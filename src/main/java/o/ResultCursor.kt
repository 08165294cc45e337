/*
 * Walks a SnapshotMap's values. next reads the current entry, throws IllegalStateException if
 * there is none, advances, then returns that entry's value.
 */
package o

internal class ResultCursor<K, V>(transition: SnapshotMap<K, V>, iterator: Iterator<Map.Entry<K, V>>)
    : EntryCursor<K, V>(transition, iterator), MutableIterator<V> {

    override fun next(): V {
        val entry: Map.Entry<K, V> = this.currentEntry() ?: throw IllegalStateException()
        this.advance()
        return entry.value
    }

}
