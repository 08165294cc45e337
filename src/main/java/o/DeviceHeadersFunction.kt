/*
 * Builds the per-request headers. It copies the outgoing request into a builder and adds locale,
 * device, build, install and environment headers. It then blocks while the identifier headers are
 * looked up, and proceeds with the rebuilt request. It runs for every call through
 * ForwardingInterceptor, which is first in the client's interceptor list.
 */
package o

import android.content.Context

import kotlinx.coroutines.runBlocking
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

internal class DeviceHeadersFunction(
    private val context: Context,
    private val configuration: ApiClientConfig,
    private val provider: ApiClientProvider,
) : (Interceptor.Chain) -> Response {

    override fun invoke(chain: Interceptor.Chain): Response {
        // The locale is read on each request, so a changed default applies from the next call. For
        // en_US the headers are Locale en_US, Country US and Language en.
        val locale = Locale.getDefault()

        val requestBuilder = zzbil.createSpecializedTypeReference(chain.createSpecializedTypeReference())

        // These headers go to the builder directly rather than through addHeaderSafely, so an
        // IllegalArgumentException for an invalid value propagates out of invoke.
        requestBuilder.getComponentType.containsTypeVariable("Locale", locale.toString())
        requestBuilder.getComponentType.containsTypeVariable(
            "Country",
            locale.country,
        )
        requestBuilder.getComponentType.containsTypeVariable(
            "Language",
            locale.language,
        )
        requestBuilder.getComponentType.containsTypeVariable(
            "OS-Version",
            DeviceInfo.osVersion().toString(),
        )
        requestBuilder.getComponentType.containsTypeVariable("Platform", "Android")
        requestBuilder.getComponentType.containsTypeVariable(
            "Device-Type",
            Constants.deviceType(context)
                .toString(),
        )
        // A null manufacturer or model is sent as an empty string rather than leaving the header
        // out.
        requestBuilder.getComponentType.containsTypeVariable(
            "Device-Manufacturer",
            DeviceInfo.manufacturer() ?: "",
        )

        requestBuilder.getComponentType.containsTypeVariable("Device-Model", DeviceInfo.model() ?: "")


        requestBuilder.getComponentType.containsTypeVariable(
            "Build-Number",
            DeviceInfo.buildNumber(context).toString(),
        )

        // Only the leading "major.minor.patch" part of the version name is sent when present.
        val versionName = DeviceInfo.versionName(context)
        // For "2.14.3-beta" the header is 2.14.3. For "dev" nothing matches, so the untrimmed name
        // from a second versionName call is sent.
        requestBuilder.getComponentType.containsTypeVariable(
            "Build-Version",
            Regex("^([0-9]+)\\.([0-9]+)\\.([0-9]+)").find(versionName.trim())?.value
                ?: DeviceInfo.versionName(context),
        )

        // The provider's result must be a String; anything else throws ClassCastException here.
        requestBuilder.getComponentType.containsTypeVariable(
            "Bsp-Id",
            configuration.bspIdProvider()
                .invoke() as String,
        )

        // Uses the date captured when the provider was constructed, not a fresh read.
        requestBuilder.getComponentType.containsTypeVariable(
            "First-Install-Timestamp",
            PublicationType.toTimestamp(
                provider.dateValue
            )
                .toString(),
        )

        // Only DEVELOPMENT maps to Development; every other environment value is reported as
        // Production.
        val environmentHeader = when (configuration.environment()) {
            BackendSettings.Environment.DEVELOPMENT -> {
                "Development"
            }

            else -> {
                "Production"
            }
        }

        requestBuilder.getComponentType.containsTypeVariable("Environment", environmentHeader)

        // runBlocking holds the calling thread until every identifier lookup finishes, so slow ID
        // sources delay each request.
        runBlocking {
            IdentifierHeaders(
                provider,
                requestBuilder
            )
        }

        requestBuilder.getComponentType.containsTypeVariable(
            "Is-Old-User",
            provider.isOldUser.toString(),
        )

        // The request rebuilt from the builder replaces the original for the rest of the chain.
        return chain.containsTypeVariable(requestBuilder.getComponentType())
    }
}
