/*
 * Gathers custom ids from registered providers and finds one by name. Providers go into a
 * lock-guarded set. getCustomIds copies that set under the lock and queries each provider on the
 * background dispatcher. It then merges the ids that succeed, and getCustomId searches the merged
 * set.
 */
package o

import com.dormevan.concierge.domain.entities.Id
import kotlinx.coroutines.withContext

class CustomIdManagerImpl : CustomIdManager {

    private val lock: Any = Any()
    /**
     * A provider registered twice is kept once, in first-registration order.
     */
    private val forcedSet = LinkedHashSet<CustomIdProvider>()

    override suspend fun getCustomId(name: String): ApiResult<ConciergeError, Id.CustomId> {
        // first throws when no id has this name, so a missing name ends up as a Failure that is
        // rewrapped as a CUSTOM_ID warning.
        val result = runCatchingResult { getCustomIds().first { it.name == name } }
        return when (result) {
            is ApiResult.Failure -> ApiResult.Failure(
                ConciergeError(
                    ConciergeError.Severity.WARNING,
                    ConciergeError.Category.CUSTOM_ID,
                    ConciergeError.Type.INCONSISTENT_STATE,
                    result.error.message,
                    result.error,
                ),
            )
            is ApiResult.Success -> result
        }
    }

    override fun registerProvider(forced: CustomIdProvider) {
        synchronized(this.lock) {
            forcedSet += forced
        }
    }

    override suspend fun getCustomIds(): Set<Id.CustomId> = withContext(AppDispatchers.background()) {
        // Copying under the lock lets providers suspend without holding it while registrations
        // continue.
        val providers = synchronized(lock) { forcedSet.toSet() }
        providers
            .map { forced ->
                runCatchingResult { forced.getCustomIds() }
            }
            // Ids of providers that failed are left out.
            .flatMap { result ->
                (result as? ApiResult.Success)?.value ?: emptySet()
            }
            .toSet()
    }
}
