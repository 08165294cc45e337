package o

import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.JsonAdapter
import okhttp3.ResponseBody
import retrofit2.Converter

/** Reads a response body with [adapter]; an OracleResponse keeps the JSON it was read from. */
internal class JsonAdapterConverter(private val adapter: JsonAdapter<Any>) : Converter<ResponseBody, Any> {
    override fun convert(value: ResponseBody): Any? = value.use { body ->
        val json = body.string()
        adapter.fromJson(json)?.also { if (it is OracleService.OracleResponse) it.rawBody = json }
    }
}
