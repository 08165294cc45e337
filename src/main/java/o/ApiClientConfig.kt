package o

import android.content.Context
import com.dormevan.concierge.domain.entities.Id
import java.util.Date
import kotlin.reflect.KClass
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.Response

/*
 * What the Oracle client (o/ApiClientProvider.kt and its header interceptor o/DeviceHeadersFunction.kt)
 * is built from, with the members that they call.
 */

/**
 * The server at [baseUrl] and what every request tells it: the user's ids from [idProvider], the app's
 * id from [bspIdProvider] and its [environment]. [interceptorProvider] adds an interceptor of the app's,
 * [networkOverride] replaces OkHttp's DNS (null: none).
 */
interface ApiClientConfig {
    fun idProvider(): IdProvider

    fun bspIdProvider(): () -> Any

    fun environment(): BackendSettings.Environment

    fun interceptorProvider(): InterceptorProvider?

    fun networkOverride(): Dns?

    fun baseUrl(): String
}

/** An interceptor of the app's that the client runs after its header interceptor. */
fun interface InterceptorProvider {
    fun interceptor(): (Interceptor.Chain) -> Response
}

/** When the app was installed and whether its user had it before the maker's SDKs came. */
interface InstallInfoProvider {
    fun installInfo(): InstallInfo
}

/** The user's ids by kind: a failure leaves the id out. */
interface IdProvider {
    suspend fun <T : Id.Predefined.Internal> getInternalId(type: KClass<T>): Outcome<AppError, T>

    suspend fun <T : Id.Predefined.External> getExternalId(type: KClass<T>): Outcome<AppError, T?>

    suspend fun getCustomId(name: String): Outcome<AppError, Id.CustomId>
}

object BackendSettings {
    /** The maker's backend that the app talks to. */
    enum class Environment { DEVELOPMENT, PRODUCTION }
}

object Constants {
    /** The kind of device, by its smallest screen width: "tablet" from 600 dp, else "phone". */
    fun deviceType(context: Context): String =
        if (context.resources.configuration.smallestScreenWidthDp >= 600) "tablet" else "phone"
}

object PublicationType {
    /** [date] as the maker's SDKs send a time: seconds since 1970. */
    fun toTimestamp(date: Date): Double = date.time / 1000.0
}
