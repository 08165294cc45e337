/*
 * Wraps each remote call in runCatching and funnels the Result through the private toResult
 * extension. That extension maps thrown exceptions, missing bodies and non-2xx codes to
 * NetworkResult.Failure variants, and maps 2xx bodies to Success. After mapping, a successful
 * OracleService.OracleResponse with a non-null token is written to the OracleResponseStore. The
 * public methods keep no state of their own, the store is the only shared state they touch, and
 * calls need no particular order.
 */
package o

import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Each override forwards its argument unchanged to one call on users, menu or purchases.
 */
class OracleCallHandler(
    private val program: OracleResponseStore,
    private val users: OracleService.Users,
    private val menu: OracleService.SecretMenu,
    private val purchases: OracleService.Purchases,
) : OracleClient {

    override suspend fun fetchUser(): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.fetchUser() }.toResult(program)

    override suspend fun setExperiments(
        flags: Map<String, Int>
    ): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { menu.setExperiments(flags) }.toResult(program)

    override suspend fun redeemGiftCode(
        request: OracleService.Users.GiftCodeRedemptionRequest
    ): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.redeemGiftCode(request) }.toResult(program)

    /**
     * The token step in toResult fires here only if the VerifyPurchasesResponse body is itself an
     * OracleResponse at runtime.
     */
    override suspend fun verifyPurchases(
        request: OracleService.Purchases.VerifyPurchasesRequest
    ): NetworkResult<OracleService.Purchases.VerifyPurchasesResponse, ErrorResponse> =
        runCatching { purchases.verifyPurchases(request) }.toResult(program)

    override suspend fun submitTermsOfService(
        request: OracleService.Users.TermsOfServiceRequest
    ): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.submitTermsOfService(request) }.toResult(program)

    override suspend fun submitPrivacyNotice(
        request: OracleService.Users.PrivacyNoticeRequest
    ): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.submitPrivacyNotice(request) }.toResult(program)

    /**
     * The body here is a List of experiments, so toResult never saves a token for this call.
     */
    override suspend fun getExperiments(): NetworkResult<List<OracleService.SecretMenu.Experiment>, ErrorResponse> =
        runCatching { menu.getExperiments() }.toResult(program)

    override suspend fun refreshUser(): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.refreshUser() }.toResult(program)

    override suspend fun syncUser(): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.syncUser() }.toResult(program)

    override suspend fun fetchSecretMenu(): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { menu.fetchSecretMenu() }.toResult(program)

    override suspend fun submitLegal(
        request: OracleService.Users.LegalRequest
    ): NetworkResult<OracleService.OracleResponse, ErrorResponse> =
        runCatching { users.submitLegal(request) }.toResult(program)

    /**
     * Converts the outcome of an Oracle call into a [NetworkResult].
     * The call runs inside `runCatching`, so every [Throwable], including the ones thrown by `Moshi`, ends up here as a failure.
     * When the call succeeds with an [OracleService.OracleResponse], its token is handed to [program].
     */
    private inline fun <reified T : Any> Result<HttpResponse<T>>.toResult(program: OracleResponseStore): NetworkResult<T, ErrorResponse> {
        val networkResult: NetworkResult<T, ErrorResponse> = if (!isSuccess) {
            val exception = exceptionOrNull()
            exception?.printStackTrace()
            // SocketTimeoutException is a subclass of IOException, so it must be tested first or
            // timeouts would surface as IOError. The fallback Throwable only covers the nullable
            // type of exceptionOrNull.
            NetworkResult.Failure(
                when (exception) {
                    is SocketTimeoutException -> NetworkError.Timeout(exception)
                    is IOException -> NetworkError.IOError(exception)
                    is JsonDataException -> NetworkError.JsonParsingError(exception)
                    else -> NetworkError.Other(exception ?: Throwable("Result is not success and there is no exception."))
                }
            )
        } else {
            // Any code from 200 to 299 counts as success, but a body is still required. For
            // example, a 204 with no body becomes a Failure, not a Success.
            val response = getOrNull()
            val body = response?.body
            when {
                // Success but there's no response?
                response == null -> NetworkResult.Failure(NetworkError.Other(Throwable("Result is success, but response is null.")))

                // Success but there's no response body?
                response.rawResponse.code in 200..299 && body == null -> NetworkResult.Failure(
                    NetworkError.Other(Throwable("Response is success, but body is null."))
                )

                // Success! Hand the body back as it is.
                response.rawResponse.code in 200..299 && body != null -> NetworkResult.Success(body)

                // Server returned an error or invalid response
                else -> {
                    // Codes outside 200..299, such as 404, become HttpError carrying that code.
                    // The parsed error body is attached only when parsing succeeds.
                    val errorBody = response.errorBody
                    if (errorBody != null) {
                        // A body that cannot be parsed leaves the error response empty.
                        val attempt = Attempts.catching {
                            // A new Moshi instance and adapter are built for every error response.
                            // A JSON null body makes fromJson return null, which also leaves the
                            // error response null.
                            Moshi.Builder().build().adapter(ErrorResponse::class.java).fromJson(errorBody.string())
                        }
                        val errorResponse = if (attempt is Attempt.Success) attempt.value else null
                        NetworkResult.Failure(NetworkError.HttpError(response.rawResponse.code, errorResponse))
                    } else {
                        NetworkResult.Failure(NetworkError.HttpError(response.rawResponse.code, null))
                    }
                }
            }
        }
        // Only a Success whose value is an OracleService.OracleResponse reaches saveToken.
        // Failures and other body types pass through untouched, and a null token is skipped.
        val value = (networkResult as? NetworkResult.Success)?.value
        if (value is OracleService.OracleResponse) {
            value.token?.let { program.saveToken(it) }
        }
        // The same result is returned whether or not a token was saved.
        return networkResult
    }
}
