/*
 * Keeps external ids in local storage and refreshes them from a remote source once their stored
 * copy has expired. Each catalogued key has its own mutex, so fetches for the same key run one at
 * a time while different keys proceed in parallel. fetchId does the work: it reads the local id,
 * compares its expiration with the stored timestamp, and on expiry fetches, writes and re-reads
 * the id to confirm the write. getId returns the stored value at once and starts fetchId in a
 * separate scope, while refreshIds goes through the cleanupMutex object built from
 * MutexStates.create.
 */
package o

import android.content.DialogInterface
import com.dormevan.concierge.domain.entities.Id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class IdRepository(
    private val remoteSource: IdRemoteSource,
    private val localSource: IdLocalSource,
    private val timestampStore: ExpirationStore<Long>,
    clock: ClockProvider
) : IdSource {

    /**
     * Fetches launched by getId run in this scope rather than the caller's, so they are not
     * cancelled when the caller's coroutine ends.
     */
    private val scope = CoroutineScope(clock.dispatcher())

    /**
     * Built once from the catalog; getValue throws for any key that is not in IdCatalog.ids().
     */
    private val mutexes: Map<IdKey<out Id.Predefined.External>, Mutex> = IdCatalog.ids().associateWith {
        Mutex()
    }

    // Refreshes every known id concurrently and combines the results.
    private val cleanupMutex = MutexStates.create(clock) {
        coroutineScope {
            combineResults(IdCatalog.ids().map { key -> async { fetchId(key) } }.awaitAll())
        }
    }

    // Keeps the stored id while it is not expired, otherwise fetches, stores and re-reads it.
    private suspend fun <T : Id.Predefined.External> fetchId(key: IdKey<T>): ApiResult<AppError, Unit> =
        mutexes.getValue(key).withLock {
            val localId = (localSource.getExternal(key) as? ApiResult.Success)?.data

            // The comparison is inclusive: with a read value of 100, an id expiring at 100 is
            // kept, while one expiring at 99 is fetched again.
            if (localId != null && timestampStore.read() <= localId.expirationTimestamp) {
                return@withLock ApiResult.Success(Unit)
            }

            when (val remote = remoteSource.fetch(key)) {
                is ApiResult.Error -> remote
                is ApiResult.Success -> {
                    val fetched = remote.data
                    // After a successful write the id is read back, and a stored value that
                    // differs from the fetched one yields lookupFailure.
                    when (val written = localSource.setExternal(fetched)) {
                        is ApiResult.Error -> written
                        is ApiResult.Success -> when (val stored = localSource.getExternal(key)) {
                            is ApiResult.Error -> stored
                            is ApiResult.Success ->
                                if (stored.data == fetched) ApiResult.Success(Unit) else lookupFailure
                        }
                    }
                }
            }
        }

    override suspend fun refreshIds(): ApiResult<AppError, Unit> = cleanupMutex.await()

    // Starts a background refresh of the id and returns the one currently stored.
    override suspend fun <T : Id.Predefined.External> getId(key: IdKey<T>): ApiResult<AppError, T?> {
        // The launched fetch's result is discarded, so the value returned below may be the
        // pre-refresh one, or null if nothing is stored yet.
        scope.launch { fetchId(key) }
        return localSource.getExternal(key)
    }

    override suspend fun getIds(): Set<Id.Predefined.External> {
        val ids = mutableSetOf<Id.Predefined.External>()

        coroutineScope {
            // Because this goes through getId, it also starts a background fetch for every key;
            // errors and null ids are skipped.
            IdCatalog.ids().map { key -> async { getId(key) } }.awaitAll().forEach { result ->
                when (result) {
                    is ApiResult.Error -> Unit
                    is ApiResult.Success -> result.data?.let { ids.add(it) }
                }
            }
        }
        return ids
    }

    class DialogClickListener(private val host: DialogHost) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // The which argument is ignored.
            DialogHost.onDialogClick(host, dialog)
        }
    }

    private companion object {
        /**
         * A single error instance is shared by every failed read-back check.
         */
        private val lookupFailure = ApiResult.Error(
            AppError(
                AppError.Severity.CRITICAL,
                AppError.Category.EXTERNAL_ID,
                AppError.Domain.ID_REPOSITORY,
                "Unable to read id from the storage just after having wrote it.",
                IllegalStateException("Unable to read id from the storage just after having wrote it.")
            )
        )
    }
}
