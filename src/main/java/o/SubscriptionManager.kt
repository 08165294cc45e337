package o

import android.app.Activity
import android.content.Context
import app.DebugEventTracker
import com.android.billingclient.api.SkuDetails
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import oracle.Oracle
import oracle.OracleRepository
import shared.errorType
import app.PurchaseResult as PurchaseState
import shared.errorDescription as describe

/** The app's subscriptions: premium, the products' details, a purchase and a restore, as SubscriptionManagerImpl does them. */
interface SubscriptionManager {
    fun getPurchaseState(): StateFlow<PurchaseState>

    fun initialize()

    fun observePremium(): Flow<Boolean>

    fun isPremium(): Boolean

    fun getActiveSubscriptions(): List<String>

    suspend fun getSubscriptionDetails(sku: String): SubscriptionProduct?

    suspend fun restorePurchases(): RestoreResult

    suspend fun purchase(activity: Activity, sku: String): Boolean
}

/** What follows a purchase's outcome (SuspendingAdCallback hands each outcome to it). */
interface PurchaseManager {
    suspend fun onPurchased()

    fun onPurchaseCancelled()

    fun onPurchaseError()
}

/** A subscription product of the store, as the paywall shows it. */
class SubscriptionProduct(val details: SkuDetails) {
    val sku: String get() = details.sku
}

/** Oracle as the subscription manager reads it: the setup (once one is there) and the repository that verifies purchases. */
class OracleProvider internal constructor(private val oracle: Oracle) {
    fun getSafeSetup(): Flow<OracleService.OracleResponse> = oracle.safeSetup.filterNotNull()

    fun getSetup(): StateFlow<OracleService.OracleResponse?> = oracle.safeSetup

    internal fun getRepository(): OracleRepository = oracle.repository
}

/** The user's subscriptions and premium grants, under the names the subscription manager reads. */
var OracleService.OracleResponse.user: OracleService.User
    get() = me
    set(value) {
        me = value
    }
val OracleService.User.activeSubscriptions: List<String> get() = activeSubscriptionsIds

/** The settings this build reads hold no premium grant: premium comes from the active subscriptions alone. */
val OracleService.Settings.isPremiumForced: Boolean get() = false
val OracleService.Settings.isPremiumGranted: Boolean get() = false

val NetworkError.HttpError<*>.httpCode: Int get() = code
internal val NetworkError.HttpError<*>.errorResponse: ErrorResponse? get() = body as? ErrorResponse

fun errorDescription(error: NetworkError<*>): String = error.describe()

fun errorCategory(error: NetworkError<*>): String = error.errorType()

/** Runs [block], then again up to [times] more times while [shouldRetry] holds, waiting [delayMillis] longer before each try. */
suspend fun <T> retryWithBackoff(times: Int, delayMillis: Long, block: suspend () -> T, shouldRetry: (T) -> Boolean): T {
    var result = block()
    var attempt = 0
    while (attempt < times && shouldRetry(result)) {
        attempt++
        delay(delayMillis * attempt)
        result = block()
    }
    return result
}

/** An analytics event of a subscription (the maker's event SDK). */
fun interface EventTracker {
    fun trackEvent(name: String)
}

/** The extra values of a logged event. */
class EventInfo {
    val values: MutableMap<String, Any?> = mutableMapOf()
}

/** Logs the debug events of one category to the app's debug-event backend. */
class EventLogger(private val tracker: DebugEventTracker, private val category: List<String> = emptyList()) {
    fun withCategory(name: String): EventLogger = EventLogger(tracker, category + name)

    fun logEvent(
        categories: List<String>,
        severity: DebugEvent.Severity = DebugEvent.Severity.INFO,
        message: String,
        errorCode: String? = null,
        info: EventInfo = EventInfo()
    ) {
        val extra = PropertyMap().apply { map.putAll(info.values) }
        tracker.track(DebugEvent(category + categories, severity, message, errorCode, extra))
    }
}

/** Whether a purchase still waits for the server's verification, kept in the preferences "purchases". */
class PurchaseVerificationStore(context: Context) {
    private val preferences = context.getSharedPreferences("purchases", Context.MODE_PRIVATE)

    fun hasUnverifiedPurchases(): Boolean = preferences.getBoolean(UNVERIFIED_KEY, false)

    fun onVerificationFailed() = preferences.edit().putBoolean(UNVERIFIED_KEY, true).apply()

    fun onVerificationSucceeded() = preferences.edit().putBoolean(UNVERIFIED_KEY, false).apply()

    /** The server refused the purchases: they are not sent again. */
    fun onPurchasesRejected() = preferences.edit().putBoolean(UNVERIFIED_KEY, false).apply()

    private companion object {
        const val UNVERIFIED_KEY = "unverified_purchases"
    }
}

/** What answers a dialog's button. */
fun interface DialogHost {
    fun onDialogClick()

    companion object {
        fun handleClick(host: DialogHost) = host.onDialogClick()
    }
}

/** What answers a dialog's dismissal. */
fun interface ChromaKeyHandler {
    fun onDismiss()

    companion object {
        fun handleDismiss(handler: ChromaKeyHandler) = handler.onDismiss()
    }
}
