/*
 * Declares a suspending lookup of a predefined external id by its type, which returns either the
 * id or a retrieval failure. The companion's create builds the default implementation from a
 * deferred advertising-id lookup bound to the context, the current-time supplier and the default
 * settings.
 */
package app

import android.content.Context
import com.dormevan.concierge.domain.entities.Id
import com.google.android.gms.ads.identifier.AdvertisingIdClient

interface ExternalIdRetriever {

    suspend fun <T : Id.Predefined.External> retrieve(
        type: ExternalIdType<T>
    ): ApiResult<IdRetrieval.Failure, T>

    companion object {
        /**
         * Creates an instance of the [ExternalIdRetriever]
         *
         * @see ExternalIdRetriever
         */
        internal fun create(
            context: Context
        ): ExternalIdRetriever {
            return ExternalIdRetrieverImpl(
                { AdvertisingIdClient.getAdvertisingIdInfo(context) },
                CurrentTimeSupplier,
                RetrievalSettings.defaultSettings()
            )
        }
    }
}
