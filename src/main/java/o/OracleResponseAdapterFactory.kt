/*
 * Supplies Retrofit response-body converters that parse OracleService.OracleResponse and its
 * subtypes with Moshi. Every other type gets null, so Retrofit consults later converter factories.
 */
package o

import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

internal class OracleResponseAdapterFactory(
    private val moshi: Moshi
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Only plain Class types can match, so a parameterized type falls through to null. The
        // annotations argument is ignored, and the Moshi adapter is requested with an empty
        // qualifier set.
        return when (type) {
            is Class<*> -> {
                when {
                    OracleService.OracleResponse::class.java.isAssignableFrom(type) -> {
                        val adapter = moshi.adapter<Any>(type, emptySet(), null)

                        JsonAdapterConverter(adapter)
                    }
                    else -> null
                }
            }
            else -> null
        }
    }
}
