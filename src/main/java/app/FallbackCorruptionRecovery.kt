package app

import java.io.IOException

/**
 * Handles a CorruptionException by returning the value produced by [handler].
 *
 * @param T The type of data managed by the DataStore.
 */
class FallbackCorruptionRecovery<T> : CorruptionRecovery<T> {
    /**
     * Must be assigned before handle() is called; otherwise lateinit access throws.
     */
    private lateinit var handler: (androidx.datastore.core.CorruptionException) -> T

    @Throws(IOException::class)
    override fun handle(e: androidx.datastore.core.CorruptionException): T = handler.invoke(e)
}
