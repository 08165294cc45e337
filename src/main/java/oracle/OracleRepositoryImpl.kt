/*
 * Every endpoint call goes through call, which turns a thrown exception, an unsuccessful response
 * or an empty body into an Outcome.Failure holding a NetworkError, and a present body into an
 * Outcome.Success. Calls that answer with an OracleResponse then pass through keepSetup, which
 * saves the raw body of a success in the store and returns the outcome unchanged. fetchExperiments
 * skips keepSetup because its list is not an OracleResponse. A failure never touches the store, so
 * the last saved setup stays in place.
 */
package oracle

import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.JsonDataException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException
import o.ExposureErrorResponseParserRead
import retrofit2.Response

/** Calls the users', the purchases' and the secret menu's Oracle endpoints; a setup that arrives is kept in the store. */
internal class OracleRepositoryImpl(
    private val store: OracleStore,
    private val users: OracleService.Users,
    private val secretMenu: OracleService.SecretMenu,
    private val purchases: OracleService.Purchases
) : OracleRepository {

    override suspend fun fetchSetup(): Outcome<OracleService.OracleResponse, ErrorResponse> =
        keepSetup(call { users.setupUser() })

    override suspend fun postLegal(request: OracleService.Users.LegalRequest): Outcome<OracleService.OracleResponse, ErrorResponse> =
        keepSetup(call { users.postLegal(request) })

    override suspend fun deleteUser(): Outcome<OracleService.OracleResponse, ErrorResponse> =
        keepSetup(call { secretMenu.getUsers() })

    override suspend fun fetchExperiments(): Outcome<List<OracleService.SecretMenu.Experiment>, ErrorResponse> =
        call { secretMenu.getExperiments() }

    override suspend fun redeemGiftCode(request: OracleService.Users.GiftCodeRedemptionRequest): Outcome<OracleService.OracleResponse, ErrorResponse> =
        keepSetup(call { users.redeemGiftCode(request) })

    override suspend fun fetchDefault(experiments: Map<String, Int>): Outcome<OracleService.OracleResponse, ErrorResponse> =
        keepSetup(call { secretMenu.postExperiments(experiments) })

    /**
     * keepSetup accepts this outcome only because VerifyPurchasesResponse is an OracleResponse, so
     * a successful verification also replaces the stored setup.
     */
    override suspend fun verifyPurchases(request: OracleService.Purchases.VerifyPurchasesRequest): Outcome<OracleService.Purchases.VerifyPurchasesResponse, ErrorResponse> =
        keepSetup(call { purchases.getPurchases(request) })

    /**
     * Only a success whose rawBody is non-null is saved; a success without a raw body leaves the
     * previous setup in the store. The same outcome instance is returned either way.
     */
    private fun <T : OracleService.OracleResponse> keepSetup(outcome: Outcome<T, ErrorResponse>): Outcome<T, ErrorResponse> {
        if (outcome is Outcome.Success) {
            outcome.value.rawBody?.let(store::saveSetup)
        }
        return outcome
    }

    private suspend fun <T : Any> call(request: suspend () -> Response<T>): Outcome<T, ErrorResponse> {
        val response = try {
            request()
        } catch (e: SocketTimeoutException) {
            return Outcome.Failure(NetworkError.Timeout(e))
        } catch (e: IOException) {
            return Outcome.Failure(NetworkError.IOError(e))
        } catch (e: JsonDataException) {
            return Outcome.Failure(NetworkError.JsonParsingError(e))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Outcome.Failure(NetworkError.Other(e))
        }
        val body = response.body()
        return when {
            response.isSuccessful && body != null -> Outcome.Success(body)
            // A 2xx response with no body, such as a 204, counts as a failure here.
            response.isSuccessful -> Outcome.Failure(NetworkError.Other(Throwable("Response is success, but body is null.")))
            else -> {
                // If the error body is missing or can't be parsed, it becomes null and the HTTP
                // code is still kept. For example, a 500 with an unreadable body gives
                // HttpError(500, null).
                val errorBody = runCatching {
                    response.errorBody()?.let { ExposureErrorResponseParserRead(it)() }
                }.getOrNull()
                Outcome.Failure(NetworkError.HttpError(response.code(), errorBody))
            }
        }
    }
}
