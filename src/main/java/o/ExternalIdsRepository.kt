/*
 * Declares suspend access to predefined external ids: reading all of them, fetching one by its
 * class as an Outcome, and refreshing them.
 */
package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id
import java.util.Date
import kotlin.reflect.KClass

interface ExternalIdsRepository {

    suspend fun getAllExternalIds(): Set<Id.Predefined.External>
    suspend fun <T : Id.Predefined.External> getExternalId(toBeFetched: KClass<T>): Outcome<IdError, T>
    suspend fun updateExternalIds(): Outcome<IdError, Unit>

    companion object {
        // The clock lambda gives the current time in milliseconds since the epoch, read fresh on
        // each call.
        @JvmStatic
        fun create(context: Context): ExternalIdsRepository = ExternalIdsRepositoryImpl(
            IdStore.getInstance(context),
            IdSettings.create(context),
            { Date().time },
            DefaultExternalIdSource
        )
    }
}
