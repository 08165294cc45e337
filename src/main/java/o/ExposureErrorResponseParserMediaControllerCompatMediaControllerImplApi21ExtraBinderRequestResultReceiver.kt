/*
 * Acts as a deferred parser: invoking it reads the JsonSource and returns the ErrorResponse Moshi
 * decodes, or null for JSON null.
 */
package o

import com.dormevan.oracle.api.ErrorResponse

class ExposureErrorResponseParserMediaControllerCompatMediaControllerImplApi21ExtraBinderRequestResultReceiver(private val source: JsonSource) :
    Function0<ErrorResponse?> {

    override fun invoke(): ErrorResponse? {
        val factory = moshi()
        val json = source.string()
        return factory.adapter(ErrorResponse::class.java).fromJson(json)
    }
}
