/*
 * Declares a tracker that is started, flushed, reset and closed, holds a changing set of items,
 * accepts posted actions and property pairs, and reports events to an observer.
 */
package o

interface Tracker : ColorSource {
    val isEnabled: Boolean
    fun start()
    fun setListener(listener: Listener)
    fun add(item: Any)
    fun addAll(items: Set<Any>)
    fun post(action: () -> Unit)
    fun remove(item: Any)
    fun removeAll(items: Set<Any>): Boolean
    fun isActive(): Boolean
    fun setProperties(properties: List<Pair<Property, Property>>)
    fun <R> execute(tracker: Tracker, index: Int, block: () -> R): R
    fun flush()
    fun observe(callback: (Event, Int) -> Unit)
    fun reset()
    fun close()
}
