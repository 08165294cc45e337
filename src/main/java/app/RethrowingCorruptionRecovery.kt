package app

/**
 * Rethrows the original CorruptionException without attempting recovery.
 */
class RethrowingCorruptionRecovery<T> : CorruptionRecovery<T> {
    @Throws(androidx.datastore.core.CorruptionException::class)
    override fun handle(e: androidx.datastore.core.CorruptionException): T {
        // The same instance is rethrown, so its stack trace and cause are preserved.
        throw e
    }
}
