package app

/**
 * Wraps the data in the DataStore together with its hash code, so that a later
 * mutation of the data can be detected.
 *
 * @param T The type of data wrapped by this model.
 * @property value The actual data managed by DataStore.
 */
internal class StoredData<T>(val value: T, hash: Int) : DataState<T>() {
    /**
     * Hash recorded when the data was stored.
     */
    private val expectedHash = hash

    /**
     * Throws if the hash code of the data no longer matches the recorded one,
     * that is, if the data has been mutated.
     */
    fun checkUnmutated() {
        // A null value counts as hash 0. Any other mismatch is treated as mutation.
        if (value?.hashCode() ?: 0 != expectedHash) {
            error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        }
    }
}
