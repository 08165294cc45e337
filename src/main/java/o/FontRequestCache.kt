/*
 * Caches typeface load outcomes per font request and loader key, keeping non-null results in
 * resultCache and null outcomes in failureCache. Every read and write of either cache happens
 * inside synchronized(lock). Lookups check resultCache before failureCache. getOrLoad reads the
 * caches under the lock, runs loadTypeface only on a miss with the lock released, then stores the
 * outcome under the lock again.
 */
package o

class FontRequestCache {

    /**
     * Always null, so every failure entry wraps null.
     */
    private val invalidTypefaceResult: Any? = null
    @JvmField val resultCache = KeyedCache<Key, AsyncTypefaceResult>()
    @JvmField val failureCache = KeyedStore<Key, AsyncTypefaceResult>()
    @JvmField val lock = LockObject()

    /**
     * The key combines the request with loader.loaderKey(), so one request cached through two
     * loaders with different keys yields two separate entries; sync is not read here.
     */
    fun put(font: FontRequest, loader: FontLoader, result: Any?, sync: Boolean) {
        val key = Key(font, loader.loaderKey())
        synchronized(lock) {
            if (result == null) {
                failureCache.put(key, AsyncTypefaceResult(invalidTypefaceResult))
            } else {
                resultCache.put(key, AsyncTypefaceResult(result))
            }
        }
    }

    /**
     * Returns the wrapper rather than its value, so a caller can tell a cached failure (wrapper
     * holding null) from no entry at all (null).
     */
    fun get(font: FontRequest, loader: FontLoader): AsyncTypefaceResult? {
        val key = Key(font, loader.loaderKey())
        synchronized(lock) {
            return resultCache.get(key)
                ?: failureCache.get(key)
        }
    }

    suspend fun getOrLoad(
        font: FontRequest,
        loader: FontLoader,
        sync: Boolean,
        loadTypeface: suspend () -> Any?
    ): Any? {
        val key = Key(font, loader.loaderKey())
        // Only the lookup runs under the lock, so the suspending loadTypeface below is never
        // called while it is held.
        val cached = synchronized(lock) {
            resultCache.get(key)
                ?: failureCache.get(key)
        }
        // A cached failure holds null, so it returns null here without calling loadTypeface again.
        cached?.let { return it.result }

        val loaded = loadTypeface()
        // Storing a second outcome for the same key goes through put on that cache, so which entry
        // survives depends on KeyedCache and KeyedStore.
        synchronized(lock) {
            if (loaded == null) {
                failureCache.put(key, AsyncTypefaceResult(invalidTypefaceResult))
            } else {
                resultCache.put(key, AsyncTypefaceResult(loaded))
            }
        }
        return loaded
    }

    /**
     * Equality and hash depend only on result, so two wrappers of null are equal and hash to 0.
     */
    class AsyncTypefaceResult internal constructor(
        @JvmField val result: Any?
    ) {

        override fun equals(other: Any?): Boolean {
            return other is AsyncTypefaceResult && result == other.result
        }

        override fun hashCode(): Int {
            return result?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "AsyncTypefaceResult(result=$result)"
        }
    }

    class Key(
        private val font: FontRequest,
        private val loaderKey: Any?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false

            if (font != other.font) return false
            return loaderKey == other.loaderKey
        }

        /**
         * Uses the usual 31-multiplier combination, with a null loaderKey contributing 0, so the
         * hash matches equals, which compares both fields.
         */
        override fun hashCode(): Int {
            var result = font.hashCode()
            result = 31 * result + (loaderKey?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Key(font=$font, loaderKey=$loaderKey)"
        }
    }
}
