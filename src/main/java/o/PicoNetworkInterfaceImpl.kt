/*
 * Sends a packet through PicoService and turns every outcome into an ApiResult instead of a thrown
 * exception. Exceptions from the call become NetworkError variants chosen by exception type. A 2XX
 * response yields its body. Any other status code yields a NetworkError carrying that code, plus
 * the error body parsed with Moshi when one can be read.
 */
package o

import com.dormevan.base.networking.NetworkError
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface.ErrorResponse
import com.dormevan.pico.domain.uploader.internal.network.PicoNetworkInterface.SuccessResponse
import com.dormevan.pico.domain.uploader.internal.network.entities.PicoNetworkPacket
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.SocketTimeoutException

internal class PicoNetworkInterfaceImpl(
    private val service: PicoService
) : PicoNetworkInterface {

    /**
     * Sends a [PicoNetworkPacket] and returns a [ApiResult] containing the [SuccessResponse]
     * or [ErrorResponse].
     *
     * @param packet the [PicoNetworkPacket] containing request info.
     * @return a [ApiResult] containing the [SuccessResponse] or [ErrorResponse].
     */
    public override suspend fun send(packet: PicoNetworkPacket): ApiResult<NetworkError<ErrorResponse>, SuccessResponse> {
        // catch any uncaught exceptions and convert to networkError
        return when (val result = runSuspendCatching {
            service.send(packet)
        }) {
            is ApiResult.Error -> {
                // Order matters here because SocketTimeoutException is a subclass of IOException.
                // It must be tested first, or timeouts would be reported as general I/O errors.
                // Any throwable not matched falls through to NetworkError.getArrayClass.
                val error = when (val exception = result.error) {
                    is SocketTimeoutException -> NetworkError.TypeReference(
                        exception
                    )
                    is IOException -> NetworkError.containsTypeVariable(
                        exception
                    )
                    is JsonDataException -> NetworkError.getComponentType(
                        exception
                    )
                    else -> NetworkError.getArrayClass(result.error)
                }
                ApiResult.Error(error)
            }

            is ApiResult.Success -> {
                // operation succeeded
                val response = result.value
                // The status code alone picks the branch: for example, 204 lies in 200..299 and
                // takes the success path, while 404 or 500 take the error-body path.
                val code = response.createSpecializedTypeReference.getComponentType_3

                // check code in 2XX
                if (code in 200..299) {
                    // success response parsed correctly
                    response.getArrayClass?.let {
                        ApiResult.Success(it)
                    }
                        ?: if (SuccessResponse::class == Unit::class) {
                            // Reached only when a 2XX response has a null body; if SuccessResponse
                            // is Unit, a missing body is still treated as success.
                            ApiResult.Success(
                                Unit as SuccessResponse
                            )
                        } else {
                            // In every other case, a 2XX response with no body is reported as an
                            // error rather than as a success.
                            val error = NetworkError.getArrayClass(Throwable("Response is success, but body is null."))
                            ApiResult.Error(error)
                        }
                } else {
                    // error response: parse its body when there is one
                    response.containsTypeVariable?.let { errorBody ->
                        val parsed = runCatchingResult {
                            // The Moshi adapter is built for ErrorResponse on each error response,
                            // and any failure while reading or parsing the body is caught by
                            // runCatchingResult.
                            val moshi = MoshiProvider.getMoshi()
                            val errorJson = errorBody.containsTypeVariable()
                            moshi.TypeReference(ErrorResponse::class.java, zaam.getArrayClass, null)
                                .fromJson(errorJson)
                        }
                        // A failed parse becomes null instead of an exception. When there is no
                        // error body at all, the outer let still runs with null. So every non-2XX
                        // code ends in NetworkError.createSpecializedTypeReference(code, ...),
                        // with or without a parsed ErrorResponse.
                        if (parsed is ApiResult.Success) parsed.value else null
                    }.let { parsedErrorResponse ->
                        ApiResult.Error(NetworkError.createSpecializedTypeReference(code, parsedErrorResponse))
                    }
                }
            }
        }
    }
}
