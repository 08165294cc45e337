package o

import com.dormevan.base.networking.NetworkError
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import java.math.BigDecimal
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.primaryConstructor
import kotlin.coroutines.cancellation.CancellationException

/** Sends a packet of debug events to the events server. */
interface Repository {
    suspend fun fetch(packet: NetworkPacket): ApiResult<NetworkError<Unit>, Unit>
}

/** The value of [call], or what it threw (a cancellation goes on). */
suspend fun <T> safeCall(call: suspend () -> T): ApiResult<Throwable, T> =
    try {
        ApiResult.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ApiResult.Error(e)
    }

/** The value of [parse], or what it threw. */
fun <T> safeParse(parse: () -> T): ApiResult<Throwable, T> =
    try {
        ApiResult.Success(parse())
    } catch (e: Exception) {
        ApiResult.Error(e)
    }

/** The Moshi that reads the events server's error bodies. */
fun moshi(): ErrorBodies = ErrorBodies(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

/** Moshi's adapters, typed by the class that they read. */
class ErrorBodies(private val moshi: Moshi) {
    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)
    fun <T> adapter(type: Class<T>, annotations: Set<Annotation>, fieldName: String?): JsonAdapter<T> = moshi.adapter(type, annotations, fieldName)
}

/** The error body of a refused Oracle call, as `o.ExposureErrorResponseParserRead` reads it. */
typealias JsonSource = okhttp3.ResponseBody

/**
 * Moshi's reflective adapter for Kotlin classes, which also writes and reads the names that
 * `@field:Json` and [TaskApiCall] give (the reflective adapter sees only `@Json` on parameters and properties).
 */
class zaao : JsonAdapter.Factory {
    private val kotlin = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        @Suppress("UNCHECKED_CAST")
        val adapter = kotlin.create(type, annotations, moshi) as JsonAdapter<Any?>? ?: return null
        val rawType = Types.getRawType(type)
        // A generated adapter of the tree (Moshi finds it by its name) writes and reads the JSON names itself.
        if (rawType.getAnnotation(JsonClass::class.java)?.generateAdapter == true &&
            runCatching { Class.forName(Types.generatedJsonAdapterName(rawType.name), false, rawType.classLoader) }.isSuccess
        ) return adapter
        val names = rawType.declaredFields.mapNotNull { field ->
            (field.getAnnotation(Json::class.java)?.name ?: field.getAnnotation(TaskApiCall::class.java)?.TypeReference)?.let { field.name to it }
        }.toMap() + rawType.kotlin.primaryConstructor?.parameters.orEmpty().mapNotNull { parameter ->
            parameter.findAnnotation<TaskApiCall>()?.let { parameter.name!! to it.TypeReference }
        }
        if (names.isEmpty()) return adapter
        val fields = names.entries.associate { (field, name) -> name to field }
        return object : JsonAdapter<Any?>() {
            override fun toJson(writer: JsonWriter, value: Any?) {
                writer.jsonValue((adapter.toJsonValue(value) as Map<*, *>?)?.mapKeys { names[it.key] ?: it.key })
            }

            override fun fromJson(reader: JsonReader): Any? =
                (reader.readJsonValue() as Map<*, *>?)?.let { json -> adapter.fromJsonValue(json.mapKeys { fields[it.key] ?: it.key }) }
        }
    }
}

/** Times go out as plain decimals (seconds since 1970 with their fraction), never in exponent form. */
object DoubleAdapters {
    fun create(): JsonAdapter<Double>? = object : JsonAdapter<Double>() {
        override fun fromJson(reader: JsonReader): Double = reader.nextDouble()

        override fun toJson(writer: JsonWriter, value: Double?) {
            if (value == null) writer.nullValue() else writer.valueSink().use { it.writeUtf8(BigDecimal.valueOf(value).toPlainString()) }
        }
    }
}

object JsonAdapterFactories {
    /** A factory that gives [adapter] for doubles, boxed or not. */
    fun forAdapter(adapter: JsonAdapter<Double>): JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, _ ->
        adapter.takeIf { annotations.isEmpty() && (type == Double::class.javaObjectType || type == Double::class.javaPrimitiveType) }
    }
}
