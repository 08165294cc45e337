/*
 * Declares a suspending client for OracleService requests covering purchase verification, privacy
 * notice, legal, terms, gift code and experiment calls. Each call returns an ApiResult that
 * carries either a typed response or an ErrorResponse. Several names are overloaded, and some
 * overloads take a request object while others take none.
 */
package o

import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

interface ShutterInflexionPoint {
    suspend fun request(
        request: OracleService.Purchases.VerifyPurchasesRequest
    ): ApiResult<OracleService.Purchases.VerifyPurchasesResponse, ErrorResponse>

    suspend fun request(
        request: OracleService.Users.PrivacyNoticeRequest
    ): ApiResult<OracleService.OracleResponse, ErrorResponse>

    suspend fun request(): ApiResult<OracleService.OracleResponse, ErrorResponse>

    suspend fun legal(request: OracleService.Users.LegalRequest): ApiResult<OracleService.OracleResponse, ErrorResponse>

    suspend fun legal(): ApiResult<OracleService.OracleResponse, ErrorResponse>

    suspend fun terms(
        request: OracleService.Users.TermsOfServiceRequest
    ): ApiResult<OracleService.OracleResponse, ErrorResponse>

    /**
     * This terms overload takes a plain map of string keys to integers instead of a typed request
     * object.
     */
    suspend fun terms(
        request: Map<String, Int>
    ): ApiResult<OracleService.OracleResponse, ErrorResponse>

    /**
     * Unlike the other calls, this overload with no arguments returns a list of
     * SecretMenu.Experiment values instead of an OracleResponse.
     */
    suspend fun terms(): ApiResult<List<OracleService.SecretMenu.Experiment>, ErrorResponse>

    suspend fun giftCode(
        request: OracleService.Users.GiftCodeRedemptionRequest
    ): ApiResult<OracleService.OracleResponse, ErrorResponse>

    suspend fun giftCode(): ApiResult<OracleService.OracleResponse, ErrorResponse>

    suspend fun experiments(): ApiResult<OracleService.OracleResponse, ErrorResponse>
}
