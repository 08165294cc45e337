/*
 * Callback contract for dispatching a Long value to a target; isEnabled and write default to
 * false.
 */
package o

interface DispatchCallbacks : BaseCallbacks {
    fun isEnabled(): Boolean = false
    fun dispatch(kind: ContentSource.Kind, target: DispatchTarget, value: Long)
    fun onCustomActionResult()
    fun write(): Boolean = false
}
