/*
 * Lets implementers register and remove listeners and create sized, nullable Tag arrays.
 */
package o

interface TagCallback {
    fun addListener(listener: EventListener)

    fun removeListener(listener: EventListener)

    fun newArray(size: Int): Array<Tag?>
}
