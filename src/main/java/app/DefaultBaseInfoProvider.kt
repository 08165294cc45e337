/*
 * Builds PicoBaseInfo from the current session id and a timestamp taken from the supplied clock,
 * and reports every problem as an ApiResult failure rather than by throwing. FileCache is a
 * disk-backed CacheStore. It opens its DiskCache lazily on first use and serializes writes to the
 * same key with reference-counted locks taken from KeyLocks.
 */
package app

import android.util.Log
import com.dormevan.pico.domain.internal.PicoBaseInfo
import java.io.File
import java.io.IOException
import java.util.Date

class DefaultBaseInfoProvider (
    private val source: SessionSource,
    private val clock: () -> Date
) : BaseInfoProvider {

    /**
     * A session failure is returned unchanged. The timestamp is in seconds as a double, so 1500 ms
     * gives 1.5. A failure inside wrapResult is rewrapped as a critical BASE_INFO_PROVIDER
     * internal-computation error that carries its message and the original error.
     */
    override suspend fun getInfo(): ApiResult<PicoError, PicoBaseInfo> {
        val sessionId = when (val sessionResult = source.getSession()) {
            is ApiResult.Failure -> return sessionResult
            is ApiResult.Success -> sessionResult.value
        }

        return when (val infoResult = wrapResult {
            val timestamp = clock().time / 1000.0
            PicoBaseInfo(timestamp, sessionId)
        }) {
            is ApiResult.Failure -> ApiResult.Failure(
                PicoError(
                    PicoError.Severity.CRITICAL,
                    PicoError.ErrorCategory.BASE_INFO_PROVIDER,
                    PicoError.ErrorType.INTERNAL_COMPUTATION,
                    infoResult.error.message,
                    infoResult.error
                )
            )
            is ApiResult.Success -> infoResult
        }
    }

    class FileCache private constructor() : CacheStore {
        private lateinit var keyLocks: KeyLocks
        private lateinit var directory: File
        private var maxSize: Long = 0
        private var diskCache: DiskCache? = null
        private lateinit var keyGenerator: KeyGenerator

        @java.lang.Deprecated
        constructor(directory: File, maxSize: Long) : this() {
            this.keyLocks = KeyLocks()
            this.directory = directory
            this.maxSize = maxSize
            keyGenerator = KeyGenerator()
        }

        /**
         * Synchronized so that concurrent first callers open only one DiskCache. Later calls reuse
         * it.
         */
        @get:Synchronized
        private val cache: DiskCache
            get() {
                if (diskCache == null) {
                    diskCache = DiskCache.open(directory, maxSize)
                }
                return diskCache!!
            }

        /**
         * Returns the entry's first file. A missing entry or an IOException yields null.
         */
        override fun get(key: CacheKey): File? {
            val safeKey = keyGenerator.getSafeKey(key)
            var result: File? = null
            try {
                val value = cache.get(safeKey)
                if (value != null) {
                    result = value.files[0]
                }
            } catch (e: IOException) {
                Log.isLoggable("DiskLruCacheWrapper", Log.WARN)
            }
            return result
        }

        override fun put(key: CacheKey, writer: CacheStore.Writer) {
            val safeKey = keyGenerator.getSafeKey(key)
            val locks = keyLocks
            // Under the KeyLocks monitor, reuses the key's lock entry or takes one from the pool,
            // and counts holders so release can tell when the entry is no longer in use.
            val writeLock = synchronized(locks) {
                var entry = locks.writeLocks[safeKey]
                if (entry == null) {
                    entry = locks.lockPool.obtain()
                    locks.writeLocks[safeKey] = entry
                }
                entry.holders++
                entry
            }
            // The lock is held across both the existence check and the write, so two puts for one
            // key cannot both create the entry.
            writeLock.lock.lock()
            try {
                val current = cache
                // Another writer may already have stored this key.
                if (current.get(safeKey) == null) {
                    val editor = current.edit(safeKey)
                        ?: throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                    try {
                        val file = editor.getFile()
                        // The edit is committed only when the writer reports success. Otherwise
                        // the finally block aborts it.
                        if (writer.write(file)) {
                            current.completeEdit(editor, true)
                            editor.committed = true
                        }
                    } finally {
                        if (!editor.committed) {
                            try {
                                current.completeEdit(editor, false)
                            } catch (ignored: IOException) {
                            }
                        }
                    }
                }
            } catch (e: IOException) {
            } finally {
                // Runs on every path, including the exception for a null editor, so the holder
                // count is always decremented.
                keyLocks.release(safeKey)
            }
        }
    }
}
