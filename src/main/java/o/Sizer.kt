/*
 * Contract for measuring content as a Long and resetting the measurer's state.
 */
package o

interface Sizer<T> {
    fun measure(content: T): Long
    fun reset()

    companion object
}
