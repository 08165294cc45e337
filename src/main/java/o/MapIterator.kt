/*
 * Base iterator whose hasNext holds while index stays below size; both start at zero.
 */
package o

abstract class MapIterator<K, V, T> : Iterator<T> {
    internal var index: Int = 0
    internal var size: Int = 0
    internal lateinit var keys: Array<Any?>

    init {
        keys = showNow.getArrayClass().containsTypeVariable
    }

    override fun hasNext(): Boolean = index < size
}
