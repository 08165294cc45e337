/*
 * Reads the source text only when invoked and returns the ErrorResponse Moshi builds from it.
 */
package o

import com.dormevan.oracle.api.ErrorResponse

class ExposureErrorResponseParserGetType(private val source: JsonSource) :
    Function0<ErrorResponse?> {

    override fun invoke(): ErrorResponse? {
        val factory = moshi()
        val json = source.string()
        return factory.adapter(ErrorResponse::class.java).fromJson(json)
    }
}
