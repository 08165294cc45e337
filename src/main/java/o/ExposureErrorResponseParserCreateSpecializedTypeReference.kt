/*
 * Defers parsing until invoked, then reads the source's text and decodes it into an ErrorResponse
 * with Moshi.
 */
package o

import com.dormevan.oracle.api.ErrorResponse

class ExposureErrorResponseParserCreateSpecializedTypeReference(private val source: JsonSource) :
    Function0<ErrorResponse?> {

    override fun invoke(): ErrorResponse? {
        val factory = moshi()
        val json = source.string()
        return factory.adapter(ErrorResponse::class.java).fromJson(json)
    }
}
