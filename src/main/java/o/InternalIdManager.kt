/*
 * Declares listing internal ids, typed lookup of one id, and initialization. create wires the
 * default implementation from context-built storage and data source plus the default validator.
 */
package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id

interface InternalIdManager {

    suspend fun getInternalIds(): Set<Id.Predefined.Internal>

    suspend fun <T : Id.Predefined.Internal> getInternalId(type: InternalIdType<T>): ApiResult<ConciergeError, T>

    suspend fun initialize(): ApiResult<ConciergeError, Unit>

    companion object {

        fun create(context: Context): InternalIdManager =
            InternalIdManagerImpl(
                InternalIdStorage.create(context),
                InternalIdDataSource.create(context),
                DefaultInternalIdValidator,
            )
    }
}
