package oracle

import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.dormevan.oracle.install.InstallEventData
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import o.ApiClientConfig
import o.IdProvider
import o.InstallInfoProvider
import o.InterceptorProvider
import shared.Concierge
import okhttp3.Dns

/** Oracle's client and store are the first commit's, under the names that OracleImpl gives them. */
internal typealias OracleRetrofit = o.ApiClientProvider
internal typealias OracleStore = o.BilinearLVProgram

/** The last setup that the server sent, as raw JSON (null: none yet). */
internal val OracleStore.rawSetup: String? get() = setup

/** Told each setup that is saved, before the store keeps it. */
internal var OracleStore.onRawSetupChanged: (String) -> Unit
    get() = onValueChanged
    set(value) {
        onValueChanged = value
    }

/** The remote settings and user backend, as OracleImpl implements it. */
internal interface Oracle {
    val installManager: InstallManager
    val repository: OracleRepository
    val isSetup: Boolean
    val safeSetup: StateFlow<OracleService.OracleResponse?>
    val setup: StateFlow<OracleService.OracleResponse>
    val currentSettings: OracleService.Settings

    suspend fun setup()

    fun start()

    suspend fun downloadSettings(
        retries: Int,
        onComplete: (Outcome<OracleService.OracleResponse, ErrorResponse>) -> Unit
    ): Outcome<OracleService.OracleResponse, ErrorResponse>

    fun <T : Any> appSettings(optIn: KClass<T>): StateFlow<T>

    /** The experiment segments of the current settings, for Pico's additional info. */
    fun experimentsAdditionalInfo(): Map<String, Any?> =
        safeSetup.value?.settings?.experiments.orEmpty()

    /** The user flags of the current settings, for Pico's additional info. */
    fun settingsAdditionalInfo(): Map<String, Any?> =
        safeSetup.value?.settings?.let { mapOf("is_free" to it.isFreeUser, "is_baseline" to it.isBaselineUser) }.orEmpty()
}

/**
 * What the app gives Oracle: the Moshi instance that reads its responses, the events that make it
 * download the settings again, the concierge whose ids it reports, and its client's configuration
 * (the server's base URL...): no interceptor of the app's, OkHttp's own DNS.
 */
internal interface OracleConfig : ApiClientConfig {
    val moshi: Moshi
    val refreshTrigger: RefreshTrigger
    val concierge: Concierge

    override fun idProvider(): IdProvider = concierge

    override fun interceptorProvider(): InterceptorProvider? = null

    override fun networkOverride(): Dns? = null

    interface RefreshTrigger {
        val events: Flow<Unit>
    }
}

internal interface OracleRepository {
    suspend fun fetchSetup(): Outcome<OracleService.OracleResponse, ErrorResponse>

    /** Sends the user's acceptance of the legal documents; the server answers with the user's setup. */
    suspend fun postLegal(request: OracleService.Users.LegalRequest): Outcome<OracleService.OracleResponse, ErrorResponse>

    /** The secret menu's "Delete user": the server forgets the user. */
    suspend fun deleteUser(): Outcome<OracleService.OracleResponse, ErrorResponse>

    /** The experiments that the server runs, with their segments. */
    suspend fun fetchExperiments(): Outcome<List<OracleService.SecretMenu.Experiment>, ErrorResponse>

    /** The support menu's gift code screen: the server redeems [request]'s code for the user and answers with the user's setup. */
    suspend fun redeemGiftCode(request: OracleService.Users.GiftCodeRedemptionRequest): Outcome<OracleService.OracleResponse, ErrorResponse>

    /** Puts the user in the segments of [experiments] (experiment name to segment index); the server answers with the user's setup. */
    suspend fun fetchDefault(experiments: Map<String, Int>): Outcome<OracleService.OracleResponse, ErrorResponse>

    /** Has the server verify the store's purchases; it answers with the user's setup, which holds the active subscriptions. */
    suspend fun verifyPurchases(request: OracleService.Purchases.VerifyPurchasesRequest): Outcome<OracleService.Purchases.VerifyPurchasesResponse, ErrorResponse>
}

internal interface InstallManager : InstallInfoProvider {
    /** Set on the first launch of a new install or version, null on the launches after it. */
    val installEventData: InstallEventData?
}
