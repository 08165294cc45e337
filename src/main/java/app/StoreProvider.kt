package app

interface StoreProvider {
    /**
     * This may return null, so callers must handle a missing store.
     */
    fun store(): KeyedStore<StoreSchema.Key, StoreValue>?
}
