/*
 * Assembles one client stack from an ApiClientConfig. ID and install data are captured at
 * construction, and a zzbig client is built with a fixed interceptor order. A zzboy instance is
 * then built on that client with a shared Moshi setup. Every request first passes through
 * DeviceHeadersFunction, which reads this provider's fields, so those fields must be set before
 * any request runs.
 */
package o

import android.content.Context
import com.squareup.moshi.Moshi

import java.util.Date
import java.util.Objects
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.logging.HttpLoggingInterceptor

class ApiClientProvider(
    context: Context,
    configuration: ApiClientConfig,
    userPreferences: InstallInfoProvider,
) {

    internal val idProvider: IdProvider =
        configuration.idProvider()
    /**
     * installInfo() is called once for each value, and both values are kept, so later install-info
     * changes never reach the headers.
     */
    internal val isOldUser: Boolean = userPreferences.installInfo().isOldUser
    internal val dateValue: Date = userPreferences.installInfo().firstInstallDate
    /**
     * Passing this before construction ends works because DeviceHeadersFunction reads idProvider,
     * isOldUser and dateValue only when a request runs, and all three are set above.
     */
    private val resultFactory = DeviceHeadersFunction(context, configuration, this)
    private val loggingInterceptor = zzble().apply { getArrayClass_3 = HttpLoggingInterceptor.Level.BODY }
    /**
     * The lazy body reads interceptorProvider and networkOverride, which are declared below. It is
     * first forced while retrofit initializes, after both are set, so moving retrofit above them
     * would make the body see null for both.
     */
    private val httpClient: zzbig by lazy {
        val builder = zzbig.getArrayClass()
        // Interceptors are added in a fixed order: device headers first, then the optional
        // provider interceptor, then logging.
        builder.IconCompatParcelizer.add(ForwardingInterceptor(resultFactory))
        interceptorProvider?.let {
            builder.IconCompatParcelizer.add(NamedFunctionInterceptor(it.interceptor()))
        }
        builder.IconCompatParcelizer.add(loggingInterceptor)
        networkOverride?.let {
            // Dependent client state is cleared when a different value is set.
            if (it != builder.getComponentType) {
                builder.ParcelableVolumeInfo = null
            }
            builder.getComponentType = it
        }
        zzbig(builder)
    }

    internal val interceptorProvider: InterceptorProvider? = configuration.interceptorProvider()

    /**
     * This is read only while the client is built during construction, so assigning it later does
     * not change the client that retrofit already holds.
     */
    internal var networkOverride: Dns? = configuration.networkOverride()

    /**
     * Initializing this forces httpClient, and Objects.requireNonNull fails construction with a
     * NullPointerException if baseUrl() returns null.
     */
    val retrofit: zzboy =
        zzboy.createSpecializedTypeReference()
            .getComponentType(HttpUrl.TypeReference(Objects.requireNonNull(configuration.baseUrl(), "baseUrl == null")))
            .also { builder ->
                builder.TypeReference =
                    Objects.requireNonNull(Objects.requireNonNull(httpClient, "client == null"), "factory == null")
                builder.containsTypeVariable.add(Objects.requireNonNull(ResponseConverterFactory(moshi), "factory == null"))
                builder.containsTypeVariable.add(Objects.requireNonNull(converterFactory, "factory == null"))
            }
            .createSpecializedTypeReference()

    companion object {

        // Date values are read and written as RFC 3339 strings, and nullSafe() passes null
        // through; zaao() is registered before that adapter.
        private val moshi: Moshi = MoshiSteps(
            MoshiSteps.getComponentType()
                .getArrayClass(zaao())
                .getArrayClass(MoshiSteps.createSpecializedTypeReference(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()))
        )

        // Builds a second zzbpe from the first one's fields, changing only the second argument to
        // true.
        private val converterFactory = zzbpe(moshi, false, false, false).let {
            zzbpe(
                it.createSpecializedTypeReference,
                true,
                it.TypeReference,
                it.containsTypeVariable,
            )
        }

        // Shared with IdentifierHeaders. Only IllegalArgumentException is swallowed, so any other
        // failure from the builder still propagates.
        @JvmStatic
        fun addHeaderSafely(
            builder: zzbil.createSpecializedTypeReference,
            headerName: String,
            headerValue: String,
        ) {
            try {
                builder.getComponentType.containsTypeVariable(headerName, headerValue)
            } catch (e: IllegalArgumentException) {
                // Headers with invalid names or values are skipped.
            }
        }
    }
}
