/*
 * Declares lookups of external ids, either by an id value or by a typed identifier, each returning
 * an ApiResult. The creator backs the implementation with a store from DataStoreFactory that uses
 * ExternalIdsSerializer.
 */
package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id
import java.io.File

internal interface VideoStabilizationRepository {
    suspend fun getById(
        externalId: Id.Predefined.External
    ): ApiResult<RepositoryError, GetSessionUseCase>

    suspend fun <T : Id.Predefined.External> getByIdentifier(
        idData: IdType<T>
    ): ApiResult<RepositoryError, T?>

    companion object Creator {

        fun create(context: Context): VideoStabilizationRepository = VideoStabilizationRepositoryImpl(
            DataStoreFactory.create(
                ExternalIdsSerializer,
                producePath = {
                    File(context.noBackupFilesDir, "external_ids.pb")
                }
            )
        )
    }
}
