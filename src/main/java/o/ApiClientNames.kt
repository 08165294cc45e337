package o

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Dns
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/*
 * OkHttp's, Retrofit's and Moshi's classes under the names that the Oracle client (o/ApiClientProvider.kt,
 * o/DeviceHeadersFunction.kt, o/IdentifierHeaders.kt and the interceptor adapters) calls them by.
 */

internal typealias ResponseConverterFactory = OracleResponseAdapterFactory

/** OkHttp's interceptor, whose intercept the adapters name [getArrayClass]. */
interface zzbie : Interceptor {
    fun getArrayClass(chain: Interceptor.Chain): Response

    override fun intercept(chain: Interceptor.Chain): Response = getArrayClass(chain)

}

/** The chain's request. */
fun Interceptor.Chain.createSpecializedTypeReference(): Request = request()

/** The chain goes on with [request]. */
fun Interceptor.Chain.containsTypeVariable(request: Request): Response = proceed(request)

object zzbil {
    /** A copy of [request] whose headers are [getComponentType]; getComponentType() makes it. */
    class createSpecializedTypeReference(private val request: Request) {
        val getComponentType: Headers.Builder = request.headers.newBuilder()

        fun getComponentType(): Request = request.newBuilder().headers(getComponentType.build()).build()
    }
}

/** Adds a header; OkHttp refuses a name or value that it can't send with an IllegalArgumentException. */
fun Headers.Builder.containsTypeVariable(name: String, value: String): Headers.Builder = add(name, value)

/** OkHttp's client that [builder] describes (getArrayClass: a new builder). */
class zzbig(builder: OkHttpClient.Builder) : Call.Factory by builder.build() {
    companion object {
        fun getArrayClass(): OkHttpClient.Builder = OkHttpClient.Builder()
    }
}

/** The builder's interceptors. */
val OkHttpClient.Builder.IconCompatParcelizer: MutableList<Interceptor> get() = interceptors()

/** The builder's DNS; Builder.dns, which sets it, also drops the route database when it changes. */
var OkHttpClient.Builder.getComponentType: Dns
    get() = build().dns
    set(value) {
        dns(value)
    }

/** The builder's route database: Builder.dns has already dropped it for a new DNS, so a null clears nothing more. */
var OkHttpClient.Builder.ParcelableVolumeInfo: Any?
    get() = null
    set(@Suppress("UNUSED_PARAMETER") value) {}

/** The URL that [url] spells; a malformed one throws. */
fun HttpUrl.Companion.TypeReference(url: String): HttpUrl = url.toHttpUrl()

/** OkHttp's logging interceptor, whose level the client names [getArrayClass_3]. */
class zzble private constructor(private val logging: HttpLoggingInterceptor) : Interceptor by logging {
    constructor() : this(HttpLoggingInterceptor())

    var getArrayClass_3: HttpLoggingInterceptor.Level by logging::level
}

/** Retrofit, which the client builds (createSpecializedTypeReference: a builder) and Oracle makes its services with. */
class zzboy(private val retrofit: Retrofit) {
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        fun createSpecializedTypeReference(): Retrofit.Builder = Retrofit.Builder()
    }
}

fun Retrofit.Builder.getComponentType(baseUrl: HttpUrl): Retrofit.Builder = baseUrl(baseUrl)

/** The builder's call factory: the client. */
var Retrofit.Builder.TypeReference: Call.Factory
    get() = build().callFactory()
    set(value) {
        callFactory(value)
    }

/** The builder's converter factories, in the order that they are asked. */
val Retrofit.Builder.containsTypeVariable: MutableList<Converter.Factory> get() = converterFactories()

fun Retrofit.Builder.createSpecializedTypeReference(): zzboy = zzboy(build())

/**
 * Retrofit's Moshi converters with their settings, which the client copies from one to the next: the Moshi,
 * lenient, failing on an unknown name ([TypeReference]), writing nulls ([containsTypeVariable]).
 */
class zzbpe(val createSpecializedTypeReference: Moshi, lenient: Boolean, val TypeReference: Boolean, val containsTypeVariable: Boolean) : Converter.Factory() {
    private val factory = MoshiConverterFactory.create(createSpecializedTypeReference)
        .let { if (lenient) it.asLenient() else it }
        .let { if (TypeReference) it.failOnUnknown() else it }
        .let { if (containsTypeVariable) it.withNullSerialization() else it }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
        factory.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit) =
        factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}

/** Moshi's builder steps under the names that ApiClientProvider's companion calls. */
object MoshiSteps {
    fun getComponentType(): Moshi.Builder = Moshi.Builder()

    /** A factory that gives [adapter] for [type] without qualifiers, as Moshi.Builder.add(type, adapter) makes one. */
    fun <T> createSpecializedTypeReference(type: Type, adapter: JsonAdapter<T>): JsonAdapter.Factory =
        JsonAdapter.Factory { requested, annotations, _ -> adapter.takeIf { annotations.isEmpty() && Types.equals(requested, type) } }

    operator fun invoke(builder: Moshi.Builder): Moshi = builder.build()
}

fun Moshi.Builder.getArrayClass(factory: JsonAdapter.Factory): Moshi.Builder = add(factory)
