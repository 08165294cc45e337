/*
 * Forwards each store update's value at the current key to a wrapped callback; equality and
 * hashing follow that callback.
 */
package o

internal class ActionHandler(
    private val callback: (StoredValue) -> Unit
): StoreObserver {

    override fun onUpdate(compat: ValueStore) {
        callback(compat.read(StoreKeys.current()))
    }

    override fun equals(other: Any?): Boolean {
        return other is ActionHandler && other.callback == callback
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }
}
