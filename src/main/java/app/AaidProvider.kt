/*
 * Supplies the advertising id as an external id value and turns any failure during the lookup into
 * a critical AppError. The lookup reads the ad info and a base time, then adds twelve hours to
 * that time to form the expiry. A nested listener passes dialog cancellation on to DialogOwner.
 */
package app

import android.content.DialogInterface
import com.dormevan.concierge.domain.entities.Id
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import o.AppError
import o.Outcome
import o.ValueProvider

class AaidProvider(
    private val adIdInfo: ValueProvider<AdvertisingIdClient.Info>,
    private val expiryTime: ValueProvider<Long>,
    private val iso: CoroutineContextProvider
) : ExternalIdProvider {
    /**
     * The unchecked cast at the end holds because only the AAID branch returns, and there T is
     * AAID.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Id.Predefined.External> fetch(store: KClass<T>): Outcome<AppError, T> {
        if (store == Id.Predefined.External.AAID::class) {
            return withContext(iso.context) {
                // Only a Failure is rewritten, and a Success passes through unchanged.
                when (val result = runCatchingOutcome {
                    val adIdInfo = this@AaidProvider.adIdInfo.get()
                    val id = if (adIdInfo.isLimitAdTrackingEnabled) "00000000-0000-0000-0000-000000000000" else adIdInfo.id!!
                    val expiryTime = this@AaidProvider.expiryTime.get()
                    // 12 * 60 * 60 * 1000 is 43,200,000 ms, so a base time of 1,000 gives an
                    // expiry of 43,201,000.
                    Id.Predefined.External.AAID(id, expiryTime.toLong() + (12 * 60 * 60 * 1000)) // 12 hours
                }) {
                    is Outcome.Failure -> Outcome.Failure(
                        AppError(
                            AppError.Severity.CRITICAL,
                            AppError.Category.EXTERNAL_ID,
                            AppError.Domain.ID_PROVIDER,
                            "Unable to retrieve the AAID.",
                            result.error
                        )
                    )
                    is Outcome.Success -> result
                }
            } as Outcome<AppError, T>
        } else {
            // Any other External type throws instead of returning a Failure.
            throw IllegalStateException("Unknown external id: ${store.java.name}")
        }
    }

    class CancelListener(private val colorCorrection: DialogOwner) :
        DialogInterface.OnCancelListener {

        /**
         * The dialog argument is ignored, and only the stored owner is passed on.
         */
        override fun onCancel(data: DialogInterface?) {
            DialogOwner.handleCancel(colorCorrection)
        }
    }
}
