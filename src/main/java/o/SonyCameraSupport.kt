/*
 * Declares a suspend resolve that maps an internal id to an ApiResult carrying a SonyWbMode. The
 * factory builds the implementation from the app identifier, a lambda reading ANDROID_ID on each
 * call, and the random UUID supplier.
 */
package o

import android.content.Context
import android.provider.Settings
import com.dormevan.concierge.domain.entities.Id

interface SonyCameraSupport {

    companion object Factory {
        fun create(context: Context): SonyCameraSupport {
            return SonyCameraSupportImpl(
                AppIdentifier.of(context),
                { Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) },
                DeviceIdSupplier
            )
        }
    }

    suspend fun <T : Id.Predefined.Internal> resolve(
        rawEntity: InternalIdType<T>
    ): ApiResult<SonyCameraInfo.SonyWbMode, out T>
}
