/*
 * Sends a NetworkPacket to the events endpoint through ApiService and turns the outcome into an
 * ApiResult carrying a NetworkError on failure. A thrown call is mapped by exception type, a 2xx
 * response becomes Success, and any other status becomes HttpError with whatever could be parsed
 * from the error body.
 */
package o

import com.dormevan.base.networking.NetworkError
import com.dormevan.spidersense.domain.network.entities.NetworkPacket
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.SocketTimeoutException

class ApiRepository(
    private val url: String,
    private val apiService: ApiService
) : Repository {

    override suspend fun fetch(packet: NetworkPacket): ApiResult<NetworkError<Unit>, Unit> {
        return when (val firstStep = safeCall { apiService.getEvents(url, packet) }) {
            is ApiResult.Error -> {
                // SocketTimeoutException extends IOException, so it must be checked first; if the
                // two were swapped, timeouts would be reported as IOError.
                val networkError = when (firstStep.error) {
                    is SocketTimeoutException -> NetworkError.Timeout(firstStep.error)
                    is IOException -> NetworkError.IOError(firstStep.error)
                    is JsonDataException -> NetworkError.JsonParsingError(firstStep.error)
                    else -> NetworkError.Other(firstStep.error)
                }
                ApiResult.Error(networkError)
            }

            is ApiResult.Success -> {
                val response = firstStep.value
                val code = response.code()
                // The range is inclusive, so 204 goes on to the body check while 304 or 404 falls
                // to the HttpError branch.
                if (code in 200..299) {
                    val body = response.body()
                    if (body != null) {
                        ApiResult.Success(body)
                    } else {
                        // A missing body is only accepted when no body is expected.
                        if (Unit::class == Unit::class) {
                            ApiResult.Success(Unit)
                        } else {
                            ApiResult.Error(NetworkError.Other(Throwable("Response is success, but body is null.")))
                        }
                    }
                } else {
                    // A missing error body or a failed parse leaves err null, and the status code
                    // is still reported.
                    val err: Unit? =
                        response.errorBody()?.let { body ->
                            val resultErr = safeParse<Unit?> {
                                moshi().adapter(Unit::class.java, emptySet(), null)
                                    .fromJson(body.string())
                            }

                            (resultErr as? ApiResult.Success)?.value
                        }
                    ApiResult.Error(NetworkError.HttpError(code, err))
                }
            }
        }
    }
}
