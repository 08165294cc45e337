package app

import java.util.ConcurrentModificationException

internal class TableGroupIterator(
    private val schemeRegistry: GroupTable,
    index: Int,
    private val count: Int
) : Iterator<Element> {
    /**
     * Version snapshot taken at construction; next() throws if the table changes afterwards.
     */
    private val modCount = schemeRegistry.version

    private var index = index

    init {
        // Iteration cannot start while the table is being written.
        if (schemeRegistry.isWriting) throw ConcurrentModificationException()
    }

    /**
     * count is an exclusive end index.
     */
    public override fun hasNext(): Boolean = index < count

    public override fun next(): Element {
        if (schemeRegistry.version != modCount) throw ConcurrentModificationException()
        val result = GroupEntry(schemeRegistry, index, modCount)
        // Groups are five ints wide; the fourth one is the distance to the next group.
        index += schemeRegistry.groups[index * 5 + 3]
        return result
    }
}
