/*
 * Declares suspend reads and writes of external ids that return an ApiResult holding either a
 * ConciergeErrors.Failure or the value; create wraps the IdStore instance for a Context in
 * ExternalIdRepositoryImpl.
 */
package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id

public interface ExternalIdRepository {
    public suspend fun <T : Id.Predefined.External> getId(key: IdKey<T>): ApiResult<ConciergeErrors.Failure, out T>

    public suspend fun setId(id: Id.Predefined.External): ApiResult<ConciergeErrors.Failure, Unit>

    companion object {
        @JvmStatic
        public fun create(context: Context): ExternalIdRepository {
            val store: IdStore = IdStore.Companion.getInstance(context)
            return ExternalIdRepositoryImpl(store)
        }
    }
}
