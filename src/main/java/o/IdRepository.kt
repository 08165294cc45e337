/*
 * Declares the contract for listing, validating and registering ids, plus typed lookups that wrap
 * a possibly null match in ApiResult. The companion builds the implementation from a service, a
 * session repository and a logger.
 */
package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id

interface IdRepository {

    suspend fun getValidated(): ApiResult<RepositoryError, GetSessionUseCase>

    suspend fun getIds(): Set<Id>

    suspend fun getCustomId(rawId: String): ApiResult<RepositoryError, Id.CustomId>

    fun register(provider: IdProvider)

    suspend fun <T : Id.Predefined.Internal> getByPredefined(
        predefined: IdType<T>
    ): ApiResult<RepositoryError, T?>

    suspend fun <T : Id.Predefined.External> getById(
        idData: IdType<T>
    ): ApiResult<RepositoryError, T?>

    companion object Factory {

        // Each call runs the three factories again with the given context.
        fun create(context: Context): IdRepository =
            IdRepositoryImpl(
                Service.create(context),
                SessionRepository.create(context),
                Logger.create()
            )
    }
}
