package app

import java.io.IOException

/**
 * Handles a CorruptionException by returning the value produced by [handler].
 *
 * @param T The type of data managed by the DataStore.
 */
class FallbackCorruptionRecovery<T>(
    private val handler: (androidx.datastore.core.CorruptionException) -> T
) : CorruptionRecovery<T> {
    @Throws(IOException::class)
    override fun handle(e: androidx.datastore.core.CorruptionException): T = handler.invoke(e)
}
