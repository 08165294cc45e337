/*
 * Produces an ErrorResponse from the JsonSource when invoked; Moshi returns null for JSON null and
 * throws on malformed text.
 */
package o

import com.dormevan.oracle.api.ErrorResponse

class ExposureErrorResponseParserTypeReferenceSpecializedBaseTypeReference(private val source: JsonSource) :
    Function0<ErrorResponse?> {

    override fun invoke(): ErrorResponse? {
        val factory = moshi()
        val json = source.string()
        return factory.adapter(ErrorResponse::class.java).fromJson(json)
    }
}
