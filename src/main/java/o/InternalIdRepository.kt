/*
 * Declares suspending reads and writes of internal ids, each returning an ApiResult that carries
 * an IdStorage.Failure on error.
 */
package o

import com.dormevan.concierge.domain.entities.Id

interface InternalIdRepository {

    suspend fun <T : Id.Predefined.Internal> getInternalId(
        idType: InternalIdType<T>
    ): ApiResult<IdStorage.Failure, T>

    suspend fun setInternalId(
        id: Id.Predefined.Internal
    ): ApiResult<IdStorage.Failure, Unit>
}
