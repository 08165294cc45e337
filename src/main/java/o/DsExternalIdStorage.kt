/*
 * Writes and reads the AAID external id through a proto store of ExternalIds, running each store
 * access through safeUnitCall or safeCall with critical severity and the external-id category. A
 * write replaces the aaid entry with the id's value and expiration timestamp. A read rebuilds an
 * AAID from that entry. Any other requested id class gets a failure result without touching the
 * store. A nested listener passes dialog clicks to DialogTargetActions.
 */
package o

import android.content.DialogInterface
import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

class DsExternalIdStorage(private val store: ProtoStore<ExternalIds>) :
    ExternalIdStorage {

    internal class ClickListener(private val filmLook: DialogTarget) : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface?, i: Int) {
            DialogTargetActions.handleClick(filmLook)
        }
    }

    /**
     * Despite its name, this stores the given id: the AAID branch, the only one in the when,
     * overwrites the aaid entry through updateWith.
     */
    override suspend fun getId(
        id: Id.Predefined.External): ApiResult<AppError, Unit> {

        return when (id) {
            is Id.Predefined.External.AAID -> {
                safeUnitCall(
                    AppError.Severity.CRITICAL,
                    AppError.Category.EXTERNAL_ID,
                    {
                        store.updateWith {
                                builder ->
                            builder.setAaid(AaidEntry.newBuilder()
                                .setValue(id.value)
                                .setExpirationTimestamp(id.expirationTimestamp)
                                .build())
                        }

                    }
                )
            }
        }
    }

    override suspend fun <T : Id.Predefined.External> getIdForStore(
        licenseKey: KClass<T>): ApiResult<AppError, T> {

        // The class tokens are compared exactly, so only the AAID class takes the store path.
        if (licenseKey == Id.Predefined.External.AAID::class) {

            // T is AAID here, so the nullable AAID result is handed back as T
            @Suppress("UNCHECKED_CAST")
            return safeCall(
                AppError.Severity.CRITICAL,
                AppError.Category.EXTERNAL_ID,
                {

                    store.readOrDefault(ExternalIds.getDefaultInstance())
                        .let { externalId ->
                            if (externalId.hasAaid()) {
                                Id.Predefined.External.AAID(
                                    value = externalId.aaid.value,
                                    expirationTimestamp = externalId.aaid.expirationTimestamp
                                )
                            } else {
                                // A store with no aaid entry gives null here rather than an error.
                                null
                            }
                        }
                }
            ) as ApiResult<AppError, T>
        } else {

            // The failure is tagged with the internal-id category and IO domain, and its message
            // holds the requested class's Java name.
            val name = licenseKey.java.name
            val message = "id $name not supported by external id storage. Called at DSExternalIdStorage::getId."
            return ApiResult.Failure(
                AppError(
                    AppError.Severity.CRITICAL,
                    AppError.Category.INTERNAL_ID,
                    AppError.Domain.IO,
                    message,
                    Exception(message)
                )
            )
        }
    }
}
