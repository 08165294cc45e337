/*
 * Decodes the JsonSource's text into an ErrorResponse with Moshi whenever the function is called.
 */
package o

import com.dormevan.oracle.api.ErrorResponse

internal class ExposureErrorResponseParserRead(private val source: JsonSource) :
    Function0<ErrorResponse?> {

    override fun invoke(): ErrorResponse? {
        val factory = moshi()
        val json = source.string()
        return factory.adapter(ErrorResponse::class.java).fromJson(json)
    }
}
