/*
 * Builds a LegalManager backed by a preferences store on disk and by lambdas over the client's
 * setup and repository. The getter lambdas call repo.setup.get() each time they run, so they read
 * whatever setup is current then, not the one present at creation. The action lambdas each send
 * one legal request and reduce the outcome to either success or a LegalError, dropping any
 * response payload.
 */
package app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService

object LegalManagerFactory {
    /**
     * The preferencesDataStore delegate keeps a single store per name, so repeated create calls
     * share one store named legal rather than opening it twice.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "legal")

    @JvmStatic
    fun create(
        context: Context,
        repo: OracleClient,
        dispatcher: LegalDispatcher,
    ): LegalManager {
        val storeInternal = context.dataStore
        val store =
            LegalPreferencesStore(
                storeInternal,
            )
        // Arguments are positional, so their order must match the constructor; swapping two string
        // getters would still compile.
        return LegalManagerImpl(
            dispatcher,
            store,
            { repo.setup.get().settings.termsOfServiceVersion },
            { repo.setup.get().settings.privacyNoticeVersion },
            { LegalConfigParser.parse(repo.setup.get().settings.legalConfig) },
            { repo.setup.get().me.termsOfService.acceptedVersion },
            { repo.setup.get().userInfo.country },
            { repo.setup.get().settings.termsOfServiceUrl },
            { repo.setup.get().settings.privacyNoticeUrl },
            { repo.setup.get().me.privacyNotice.acknowledgedVersion },
            { repo.setup.get().userInfo.region },
            { version -> fetchTermsOfService(repo, version) },
            { version -> fetchPrivacyNotice(repo, version) },
            { termsOfServiceVersion, privacyPolicyVersion ->
                fetchLegal(repo, termsOfServiceVersion, privacyPolicyVersion)
            },
            { fetchAll(repo) },
            { fetchAllRaw(repo) },
        )
    }

    private suspend fun fetchTermsOfService(repo: OracleClient, version: String): ApiResult<LegalError, Unit> =
        repo.repository.fetchTermsOfService(OracleService.Users.TermsOfServiceRequest(version)).toLegalResult()

    private suspend fun fetchPrivacyNotice(repo: OracleClient, version: String): ApiResult<LegalError, Unit> =
        repo.repository.fetchPrivacyNotice(OracleService.Users.PrivacyNoticeRequest(version)).toLegalResult()

    /**
     * The request takes the privacy policy first and the terms second, the reverse of this
     * function's parameter order.
     */
    private suspend fun fetchLegal(
        repo: OracleClient,
        termsOfServiceVersion: String,
        privacyPolicyVersion: String,
    ): ApiResult<LegalError, Unit> =
        repo.repository.fetchLegal(
            OracleService.Users.LegalRequest(
                OracleService.Users.LegalRequest.PrivacyPolicy(privacyPolicyVersion),
                OracleService.Users.LegalRequest.TermsOfService(termsOfServiceVersion),
            ),
        ).toLegalResult()

    private suspend fun fetchAll(repo: OracleClient): ApiResult<LegalError, Unit> = repo.repository.fetchAll().toLegalResult()

    private suspend fun fetchAllRaw(repo: OracleClient): ApiResult<LegalError, Unit> =
        repo.repository.fetchAllRaw().toLegalResult()

    /**
     * The star projection lets every request share this mapping, since the success value is
     * dropped and replaced by Unit.
     */
    private fun OracleResult<*>.toLegalResult(): ApiResult<LegalError, Unit> =
        when (this) {
            is OracleResult.Success -> ApiResult.Success(Unit)
            is OracleResult.Failure -> ApiResult.Error(error.mapError())
        }

    /**
     * Timeout and Network both become LegalError.Network; Http keeps the status code plus the
     * body's code and message, each null when the body is missing.
     */
    private fun NetworkError<ErrorResponse>.mapError(): LegalError =
        when (this) {
            is NetworkError.Http -> LegalError.Http(code, responseBody?.code, responseBody?.message)
            is NetworkError.Network -> LegalError.Network
            is NetworkError.Other -> LegalError.Other
            is NetworkError.Timeout -> LegalError.Network
            is NetworkError.Unknown -> LegalError.Unknown
        }
}
