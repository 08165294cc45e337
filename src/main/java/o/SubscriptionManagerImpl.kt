/*
 * Coordinates in-app subscriptions: it keeps the billing wrapper connected, starts purchase flows,
 * takes purchase updates from the billing client, acknowledges them and sends the known purchases
 * to the oracle repository for server-side verification. Premium status comes from the oracle
 * setup (active subscriptions, or the forced or granted settings) unless the override flow holds a
 * non-null value. Billing callbacks fan out into coroutines on a background scope, and most entry
 * points first call ensureConnected, which uses a mutex so only one caller reconnects at a time.
 * Outcomes go to a purchase-state flow and a verification store, and are logged as categorised
 * events. initialize registers this object with the wrapper and then checks for purchases still
 * waiting for verification.
 */
package o

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.dormevan.base.networking.NetworkError
import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import shared.DispatcherProvider
import app.PurchaseResult as PurchaseState
import o.BaseShutterLVProgram as BillingClientWrapper
import oracle.Outcome as ApiResult

class SubscriptionManagerImpl(
    context: Context,
    oracle: OracleProvider,
    apiKey: EventTracker?,
    purchasesUpdatedListener: BillingClientWrapper,
    dispatcherProvider: DispatcherProvider,
    monopolyData_Adapter: PurchaseVerificationStore,
    preferencesManager: EventLogger
) : SubscriptionManager, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Supplies both the setup flows used for premium status and the repository that verifies
     * purchases.
     */
    val oracle: OracleProvider
    /**
     * Optional tracker; when null, the subscription_started event is skipped through the safe
     * call.
     */
    private val apiKey: EventTracker?
    private val purchasesUpdatedListener: BillingClientWrapper
    /**
     * Verification store: reports whether unverified purchases exist and records success, failure
     * or rejection of each verification run.
     */
    private val uiState: PurchaseVerificationStore
    private val preferencesManager: EventLogger
    private val scope: CoroutineScope
    /**
     * Guards ensureConnected, so coroutines started together by onPurchasesUpdated wait for one
     * reconnect attempt instead of each starting its own.
     */
    private val mutex: Mutex
    /**
     * Reset to UNDEFINED at the start of each purchase call, then set to ERROR, PURCHASED or
     * USER_CANCELLED by the billing callback and by verification.
     */
    private val mutableScreenState: MutableStateFlow<PurchaseState>
    /**
     * Null means no override, so the oracle setup decides premium status; true or false replaces
     * the derived value.
     */
    private val isPremiumOverride: MutableStateFlow<Boolean?>

    // Premium flag derived from the oracle setup, unless overridden.
    private val screenState: Flow<Boolean> by lazy {
        // combine emits again whenever either source emits. For example, an override of false
        // hides active subscriptions and gives false; resetting it to null with one active
        // subscription gives true.
        combine(oracle.getSafeSetup(), getPremiumOverride()) { response: OracleService.OracleResponse, premiumOverride: Boolean? ->
            premiumOverride ?: (!response.user.activeSubscriptions.isEmpty() ||
                response.settings.isPremiumForced ||
                response.settings.isPremiumGranted)
        }
    }

    /**
     * Exposes the mutable flow under the read-only StateFlow type, so observers see each state
     * change made inside this class.
     */
    override fun getPurchaseState(): StateFlow<PurchaseState> = mutableScreenState

    init {
        this.oracle = oracle
        this.apiKey = apiKey
        this.purchasesUpdatedListener = purchasesUpdatedListener
        this.uiState = monopolyData_Adapter
        // Every event logged by this class goes through a logger scoped to the "monopoly"
        // category.
        this.preferencesManager = preferencesManager.withCategory("monopoly")
        // Background dispatcher scope shared by initialize and by the per-purchase coroutines
        // launched in onPurchasesUpdated.
        this.scope = CoroutineScope(dispatcherProvider.background)
        this.mutex = Mutex()
        this.mutableScreenState = MutableStateFlow(PurchaseState.UNDEFINED)
        this.isPremiumOverride = MutableStateFlow(null)
    }

    override fun initialize() {
        // Registers this object both as the purchases-updated listener and as the acknowledge
        // listener; the third argument is passed as null.
        purchasesUpdatedListener.connect(this, this, null)
        // The pending check runs after ensureConnected has returned, so any re-verification reuses
        // the connection made here.
        scope.launch {
            ensureConnected()
            checkPendingVerification()
        }
    }

    /**
     * With a null purchase, verifyPurchase resubmits only the purchases the billing client already
     * reports, and does not change the purchase-state flow.
     */
    suspend fun checkPendingVerification() {
        if (uiState.hasUnverifiedPurchases()) {
            verifyPurchase(null)
        }
    }

    /**
     * Returns the mutable flow itself, so callers can set or clear the override, and
     * observePremium and isPremium both see the change.
     */
    fun getPremiumOverride(): MutableStateFlow<Boolean?> = isPremiumOverride

    override fun observePremium(): Flow<Boolean> = screenState

    /**
     * Synchronous snapshot of the same rule as observePremium. Precondition: the setup flow must
     * already hold an OracleResponse, otherwise the cast throws.
     */
    override fun isPremium(): Boolean {
        val bool = getPremiumOverride().value
        val response = oracle.getSetup().value as OracleService.OracleResponse
        val hasSubscriptions = !response.user.activeSubscriptions.isEmpty()
        val premiumForced = response.settings.isPremiumForced
        val premiumGranted = response.settings.isPremiumGranted
        // Example: override null, no subscriptions, not forced, granted true gives true; an
        // override of false gives false whatever the setup says.
        return bool ?: (hasSubscriptions || premiumForced || premiumGranted)
    }

    /**
     * Same precondition as isPremium: the setup value must already be an OracleResponse.
     */
    override fun getActiveSubscriptions(): List<String> =
        (oracle.getSetup().value as OracleService.OracleResponse).user.activeSubscriptions

    override suspend fun getSubscriptionDetails(sku: String): SubscriptionProduct? {
        // Returns null without querying when the connection can't be made, so callers can't tell a
        // connection failure from an unknown sku.
        if (!ensureConnected()) {
            return null
        }
        val details: SkuDetails? = purchasesUpdatedListener.querySkuDetails(sku)
        val product = if (details != null) SubscriptionProduct(details) else null
        // A sku with no details is logged as an error with the sku stored in the event info, and
        // the method still returns null.
        if (product == null) {
            val categoryOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), intArrayOf(), false, categoryOut)
            val categories = listOf((categoryOut[0] as String).intern(), "details", "notFound")
            val info = EventInfo()
            info.values[""] = sku
            preferencesManager.logEvent(
                categories,
                DebugEvent.Severity.ERROR,
                "Unable to retrieve a subscription.",
                info = info
            )
        }
        return product
    }

    override suspend fun restorePurchases(): RestoreResult {
        if (!ensureConnected()) {
            return RestoreResult.CONNECTION_ERROR
        }
        // All locally owned purchases go in one request; the restore result depends on the
        // server's list of active subscriptions, not on how many purchases were sent.
        val purchases = purchasesUpdatedListener.queryPurchases()
        val result = oracle.getRepository().verifyPurchases(OracleService.Purchases.VerifyPurchasesRequest(purchases))
        return when (result) {
            is ApiResult.Success -> {
                val restoreResult = if (!result.value.user.activeSubscriptions.isEmpty()) {
                    RestoreResult.RESTORED
                } else {
                    RestoreResult.NOTHING_TO_RESTORE
                }
                val categoryOut = arrayOfNulls<Any>(1)
                decodeString(byteArrayOf(), intArrayOf(), false, categoryOut)
                val categories = listOf((categoryOut[0] as String).intern(), "restore", "success")
                preferencesManager.logEvent(categories, message = "Correctly restored subscriptions. ")
                restoreResult
            }
            is ApiResult.Failure -> {
                val error = result.error
                if (error is NetworkError.HttpError) {
                    // An HTTP 400 with server error code 128 is not treated as a failure: it is
                    // logged as a warning and reported as NOTHING_TO_RESTORE.
                    if (error.httpCode == 400 && error.errorResponse?.errorCode == 128) {
                        val categoryOut = arrayOfNulls<Any>(1)
                        decodeString(byteArrayOf(), intArrayOf(), false, categoryOut)
                        val categories = listOf((categoryOut[0] as String).intern(), "restore", "successWithHttpError")
                        val info = EventInfo()
                        info.values["errorDescription"] = errorDescription(error)
                        preferencesManager.logEvent(
                            categories,
                            DebugEvent.Severity.WARNING,
                            "Restored subscriptions with http error. ",
                            info = info
                        )
                        return RestoreResult.NOTHING_TO_RESTORE
                    }
                    // Any other HTTP error becomes CONNECTION_ERROR; the server error code, when
                    // present, is passed as the event code and the HTTP status goes into the info.
                    val categoryOut = arrayOfNulls<Any>(1)
                    decodeString(byteArrayOf(), intArrayOf(), false, categoryOut)
                    val categories = listOf((categoryOut[0] as String).intern(), "restore", "failed", errorCategory(error))
                    val errorCode = error.errorResponse?.errorCode?.toString()
                    val info = EventInfo()
                    info.values["httpCode"] = error.httpCode
                    info.values["errorDescription"] = errorDescription(error)
                    preferencesManager.logEvent(
                        categories,
                        DebugEvent.Severity.ERROR,
                        "Received an httpError while restoring subscriptions. ",
                        errorCode,
                        info
                    )
                    RestoreResult.CONNECTION_ERROR
                } else {
                    val categoryOut = arrayOfNulls<Any>(1)
                    decodeString(byteArrayOf(), intArrayOf(), false, categoryOut)
                    val categories = listOf((categoryOut[0] as String).intern(), "restore", "failed", errorCategory(error))
                    val info = EventInfo()
                    info.values["errorDescription"] = errorDescription(error)
                    preferencesManager.logEvent(
                        categories,
                        DebugEvent.Severity.ERROR,
                        "Received a non httpError while restoring subscriptions. ",
                        info = info
                    )
                    RestoreResult.CONNECTION_ERROR
                }
            }
        }
    }

    /**
     * The state is cleared first so observers don't see the previous purchase's result. The return
     * value is the wrapper's confirm result; the final outcome reaches the state flow later,
     * through onPurchasesUpdated and verifyPurchase.
     */
    override suspend fun purchase(activity: Activity, sku: String): Boolean {
        mutableScreenState.value = PurchaseState.UNDEFINED
        if (!ensureConnected()) {
            // Waits 500 ms before reporting that no connection could be made.
            delay(500L)
            return false
        }
        return purchasesUpdatedListener.confirm(sku, activity)
    }

    /**
     * Under the mutex, returns true when already connected, otherwise the result of the wrapper's
     * verify call; callers that were waiting then find the connection already made.
     */
    private suspend fun ensureConnected(): Boolean {
        mutex.withLock {
            if (!purchasesUpdatedListener.isConnected()) {
                return purchasesUpdatedListener.verify()
            }
            return true
        }
    }

    /**
     * Runs in its own coroutine for each purchase delivered by onPurchasesUpdated: it checks the
     * connection, acknowledges if needed, converts the purchase and hands it to verifyPurchase.
     */
    suspend fun handlePurchase(purchase: Purchase) {
        if (!ensureConnected()) {
            // Without a connection the purchase is neither acknowledged nor verified: the store
            // records a failed verification and the state becomes ERROR.
            uiState.onVerificationFailed()
            val categoryOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
            val categories = listOf((categoryOut[0] as String).intern(), "acknowledge", "failed", "notConnected")
            val messageOut = arrayOfNulls<Any>(1)
            decryptChars(charArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 67, messageOut)
            preferencesManager.logEvent(categories, DebugEvent.Severity.WARNING, (messageOut[0] as String).intern())
            mutableScreenState.value = PurchaseState.ERROR
            return
        }
        // A purchase with zero skus or several is only logged; processing continues with the first
        // sku, or null when there is none.
        if (purchase.getSkus().size != 1) {
            val categoryOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
            val categories = listOf((categoryOut[0] as String).intern(), "skusSize")
            val info = EventInfo()
            val skus = purchase.getSkus().toString()
            info.values["skus"] = skus
            val messageOut = arrayOfNulls<Any>(1)
            decryptChars(charArrayOf(), SystemClock.elapsedRealtime().compareTo(0L) + 85, messageOut)
            preferencesManager.logEvent(
                categories,
                DebugEvent.Severity.WARNING,
                (messageOut[0] as String).intern(),
                info = info
            )
        }
        val sku = purchase.getSkus().firstOrNull()
        // Only unacknowledged purchases are acknowledged. The result arrives in
        // onAcknowledgePurchaseResponse, and the success event below is logged as soon as the
        // request is issued, not when it is answered.
        if (!purchase.isAcknowledged()) {
            val build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build()
            purchasesUpdatedListener.acknowledge(build, this)
            val categoryOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
            val categories = listOf((categoryOut[0] as String).intern(), "acknowledge", "success")
            val info = EventInfo()
            info.values[""] = sku ?: "null"
            val messageOut = arrayOfNulls<Any>(1)
            decryptChars(charArrayOf(), 41 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), messageOut)
            preferencesManager.logEvent(categories, message = (messageOut[0] as String).intern(), info = info)
        }
        // Converts the billing purchase to the oracle model; the product id is the first sku and
        // may be null.
        val oraclePurchase = OracleService.Purchases.Purchase(
            purchase.getOrderId(),
            purchase.getPackageName(),
            sku,
            purchase.getPurchaseTime(),
            purchase.getPurchaseToken()
        )
        verifyPurchase(oraclePurchase)
    }

    /**
     * A non-null purchase is one the user just made and drives the state flow. Null means a
     * background re-check from checkPendingVerification, which never changes the state flow.
     */
    private suspend fun verifyPurchase(purchase: OracleService.Purchases.Purchase?) {
        val categoryOut = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
        val category = (categoryOut[0] as String).intern()
        // Only a user purchase stops here when there is no connection; a null purchase goes on to
        // query purchases anyway.
        if (!ensureConnected()) {
            if (purchase != null) {
                val categories = listOf(category, "verification", "failed", "notConnected")
                val messageOut = arrayOfNulls<Any>(1)
                decodeString(byteArrayOf(), intArrayOf(), true, messageOut)
                preferencesManager.logEvent(categories, DebugEvent.Severity.ERROR, (messageOut[0] as String).intern())
                mutableScreenState.value = PurchaseState.ERROR
                return
            }
        }
        // Copied into a mutable list so the new purchase can be appended if the billing client
        // doesn't report it yet.
        val purchases: MutableList<OracleService.Purchases.Purchase> =
            ArrayList(purchasesUpdatedListener.queryPurchases())
        if (purchase != null) {
            // Matched by purchase token; a purchase missing from the query result is logged as a
            // warning and then added, so the server always receives it.
            val isNew = purchases.none { it.purchaseToken == purchase.purchaseToken }
            if (isNew) {
                val reasonOut = arrayOfNulls<Any>(1)
                decodeString(byteArrayOf(), intArrayOf(), true, reasonOut)
                val categories = listOf(category, "verification", "failed", (reasonOut[0] as String).intern())
                val info = EventInfo()
                val productId = purchase.productId
                if (productId != null) {
                    info.values["productId"] = productId
                }
                val messageOut = arrayOfNulls<Any>(1)
                decodeString(byteArrayOf(), intArrayOf(), false, messageOut)
                preferencesManager.logEvent(
                    categories,
                    DebugEvent.Severity.WARNING,
                    (messageOut[0] as String).intern(),
                    info = info
                )
                purchases.add(purchase)
            }
        }
        // retryWithBackoff is given 3 and 500 ms and asked to retry on any Failure; each attempt
        // sends the whole purchase list again.
        val result = retryWithBackoff(
            3,
            500L,
            block = { oracle.getRepository().verifyPurchases(OracleService.Purchases.VerifyPurchasesRequest(purchases)) },
            shouldRetry = { it is ApiResult.Failure }
        )
        when (result) {
            is ApiResult.Success -> {
                // The store records success even for a background re-check; only a user purchase
                // also logs and sets PURCHASED.
                uiState.onVerificationSucceeded()
                if (purchase != null) {
                    val categories = listOf(category, "verification", "success")
                    val info = EventInfo()
                    val productId = purchase.productId
                    if (productId != null) {
                        info.values["productId"] = productId
                    }
                    val messageOut = arrayOfNulls<Any>(1)
                    decodeString(null, intArrayOf(), true, messageOut)
                    preferencesManager.logEvent(categories, message = (messageOut[0] as String).intern(), info = info)
                    mutableScreenState.value = PurchaseState.PURCHASED
                }
                // subscription_started is tracked only when the server's active subscriptions
                // contain the new product id, not merely because verification succeeded.
                if (purchase != null) {
                    if (result.value.user.activeSubscriptions.contains(purchase.productId)) {
                        apiKey?.trackEvent("subscription_started")
                    }
                }
            }
            is ApiResult.Failure -> {
                // A failed user purchase shows ERROR; a failed background re-check leaves the
                // state flow untouched.
                if (purchase != null) {
                    mutableScreenState.value = PurchaseState.ERROR
                }
                val error = result.error
                val httpCode = if (error is NetworkError.HttpError) error.httpCode else null
                val errorCode = if (error is NetworkError.HttpError) error.errorResponse?.errorCode else null
                // HTTP 400 with server error code 128 is handled as a rejection: the store's
                // onPurchasesRejected is called and the method returns early, so
                // onVerificationFailed is not called.
                if (httpCode == 400 && errorCode == 128) {
                    val reasonOut = arrayOfNulls<Any>(1)
                    decodeString(
                        byteArrayOf(0, 1, 1, 1, 1, 0, 1, 1, 1, 1, 1, 0, 0, 0, 0, 1),
                        intArrayOf(),
                        false,
                        reasonOut
                    )
                    val categories = listOf(category, "verification", "failed", (reasonOut[0] as String).intern())
                    val info = EventInfo()
                    info.values["errorDescription"] = errorDescription(error)
                    // The index moves on for every purchase, even one with a null product id, so
                    // keys can skip numbers: purchases [null, B] log only existingProductId1 = B.
                    var index = 0
                    for (existing in purchases) {
                        val productId = existing.productId
                        if (productId != null) {
                            info.values["existingProductId$index"] = productId
                        }
                        index++
                    }
                    if (purchase != null) {
                        val productId = purchase.productId
                        if (productId != null) {
                            info.values["newProductId"] = productId
                        }
                    }
                    val messageOut = arrayOfNulls<Any>(1)
                    decodeString(byteArrayOf(), intArrayOf(), false, messageOut)
                    preferencesManager.logEvent(
                        categories,
                        DebugEvent.Severity.ERROR,
                        (messageOut[0] as String).intern(),
                        info = info
                    )
                    uiState.onPurchasesRejected()
                    return
                }
                // Every other failure is logged with the error category, all product ids, and the
                // HTTP status and server error code when present, then recorded as a failed
                // verification.
                val categories = listOf(category, "verification", "failed", errorCategory(error))
                val info = EventInfo()
                info.values["errorDescription"] = errorDescription(error)
                // Same numbering as the rejection branch, but these keys start with
                // ExistingProductId; [A, B] gives ExistingProductId0 = A and ExistingProductId1 =
                // B.
                var index = 0
                for (existing in purchases) {
                    val productId = existing.productId
                    if (productId != null) {
                        info.values["ExistingProductId$index"] = productId
                    }
                    index++
                }
                if (purchase != null) {
                    val productId = purchase.productId
                    if (productId != null) {
                        info.values["productId"] = productId
                    }
                }
                if (httpCode != null) {
                    info.values["httpCode"] = httpCode
                }
                if (errorCode != null) {
                    info.values["errorCode"] = errorCode
                }
                val messageOut = arrayOfNulls<Any>(1)
                decodeString(null, intArrayOf(), true, messageOut)
                preferencesManager.logEvent(
                    categories,
                    DebugEvent.Severity.ERROR,
                    (messageOut[0] as String).intern(),
                    info = info
                )
                uiState.onVerificationFailed()
            }
        }
    }

    /**
     * Response code 0 with a non-null list starts one coroutine per purchase, so several purchases
     * are handled concurrently in no fixed order, and this callback returns before any of them
     * finish.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            SystemClock.currentThreadTimeMillis()
            val categoryOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
            val categories = listOf((categoryOut[0] as String).intern(), "update", "success")
            val messageOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), intArrayOf(), true, messageOut)
            preferencesManager.logEvent(categories, message = (messageOut[0] as String).intern())
            val iter = purchases.iterator()
            while (iter.hasNext()) {
                val purchase = iter.next()
                scope.launch { handlePurchase(purchase) }
            }
            return
        }
        // Code 1, which billingResponseCodeName maps to USER_CANCELED, only logs the event and
        // sets USER_CANCELLED.
        if (billingResult.getResponseCode() == 1) {
            val categoryOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
            val categories = listOf((categoryOut[0] as String).intern(), "update", "userCanceled")
            val messageOut = arrayOfNulls<Any>(1)
            decodeString(byteArrayOf(), intArrayOf(), true, messageOut)
            preferencesManager.logEvent(categories, message = (messageOut[0] as String).intern())
            mutableScreenState.value = PurchaseState.USER_CANCELLED
            return
        }
        // Every other code, and code 0 with a null list, is logged as an error with the code's
        // name and the debug message, and the state becomes ERROR.
        val categoryOut = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(1, 1, 1, 1, 1, 0, 0, 1), intArrayOf(), false, categoryOut)
        val categories = listOf((categoryOut[0] as String).intern(), "update", "failed")
        val responseCode = billingResult.getResponseCode()
        val info = EventInfo()
        val debugMessage = billingResult.getDebugMessage()
        info.values["debugMessage"] = debugMessage
        val errorName = billingResponseCodeName(billingResult.getResponseCode())
        info.values["errorName"] = errorName
        val messageOut = arrayOfNulls<Any>(1)
        decryptChars(charArrayOf(), 32 - (ViewConfiguration.getLongPressTimeout() shr 16), messageOut)
        preferencesManager.logEvent(
            categories,
            DebugEvent.Severity.ERROR,
            (messageOut[0] as String).intern(),
            responseCode.toString(),
            info
        )
        mutableScreenState.value = PurchaseState.ERROR
        billingResult.getDebugMessage()
    }

    /**
     * Neither outcome changes the state flow or the verification store; a successful response
     * returns straight away.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.getResponseCode() == 0) {
            return
        }
        billingResult.getDebugMessage()
    }

    /**
     * Turns a billing response code into a name for event info. Code 0 maps to an empty string and
     * any code outside -3..8 to UNKNOWN; for example 7 gives ITEM_ALREADY_OWNED.
     */
    private fun billingResponseCodeName(i: Int): String = when (i) {
        -3 -> "SERVICE_TIMEOUT"
        -2 -> "FEATURE_NOT_SUPPORTED"
        -1 -> "SERVICE_DISCONNECTED"
        0 -> ""
        1 -> "USER_CANCELED"
        2 -> "SERVICE_UNAVAILABLE"
        3 -> "BILLING_UNAVAILABLE"
        4 -> "ITEM_UNAVAILABLE"
        5 -> "DEVELOPER_ERROR"
        6 -> "ERROR"
        7 -> "ITEM_ALREADY_OWNED"
        8 -> "ITEM_NOT_OWNED"
        else -> "UNKNOWN"
    }

    /**
     * Shared state for the two string helpers below; loadKeys runs once, when the companion is
     * initialised.
     */
    companion object {
        /**
         * Source table read by decodeString; each call copies a slice of it chosen by the offset
         * and length in its params.
         */
        private var encodedChars: CharArray = CharArray(0)
        /**
         * key0 to key3 are read only by decryptChars, where they feed the mixing step of every
         * round.
         */
        private var key0: Char = '\u0000'
        private var key1: Char = '\u0000'
        private var key2: Char = '\u0000'
        private var key3: Char = '\u0000'

        init {
            loadKeys()
        }

        /**
         * Assigns the table and all four keys; internal, so it can be called again to reset them.
         */
        internal fun loadKeys() {
            encodedChars = charArrayOf()
            key0 = '\u2471'
            key3 = '\u201d'
            key1 = '\u1779'
            key2 = '\u8389'
        }

        // Rebuilds an obfuscated string from the shared char table; the result is stored in out[0].
        private fun decodeString(bytes: ByteArray?, params: IntArray, reverse: Boolean, out: Array<Any?>) {
            // The shared index lives in StringDecoderState, so the lock keeps concurrent calls
            // from stepping on each other. params must hold at least four entries: offset, length,
            // shift and rotation.
            val result = synchronized(StringDecoderState.lock) {
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                val source = encodedChars
                var chars = CharArray(length)
                System.arraycopy(source, offset, chars, 0, length)
                // Each output char is twice the input char, plus the byte flag (0 or 1), minus the
                // previous output char. For example, inputs 5 and 7 with flags 1 and 0 give 10 + 1
                // - 0 = 11, then 14 - 11 = 3.
                if (bytes != null) {
                    val decoded = CharArray(length)
                    StringDecoderState.index = 0
                    var previous = '\u0000'
                    while (StringDecoderState.index < length) {
                        if (bytes[StringDecoderState.index].toInt() == 1) {
                            decoded[StringDecoderState.index] =
                                ((chars[StringDecoderState.index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            decoded[StringDecoderState.index] =
                                ((chars[StringDecoderState.index].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[StringDecoderState.index]
                        StringDecoderState.index++
                    }
                    chars = decoded
                }
                // Rotates left by rotation places. For example, abcde with rotation 2 becomes
                // cdeab: the first two chars move to the end.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    val rest = length - rotation
                    System.arraycopy(copy, 0, chars, rest, rotation)
                    System.arraycopy(copy, rotation, chars, 0, rest)
                }
                // Reversal happens after rotation, so the order of these two steps changes the
                // result.
                if (reverse) {
                    val reversed = CharArray(length)
                    StringDecoderState.index = 0
                    while (StringDecoderState.index < length) {
                        reversed[StringDecoderState.index] = chars[length - StringDecoderState.index - 1]
                        StringDecoderState.index++
                    }
                    chars = reversed
                }
                // Subtracts shift from every char code; toChar keeps only the low 16 bits, so the
                // result wraps instead of going negative.
                if (shift > 0) {
                    StringDecoderState.index = 0
                    while (StringDecoderState.index < length) {
                        chars[StringDecoderState.index] = (chars[StringDecoderState.index].code - params[2]).toChar()
                        StringDecoderState.index++
                    }
                }
                String(chars)
            }
            out[0] = result
        }

        // TEA-style decryption of an obfuscated string; the first `length` chars are stored in out[0].
        private fun decryptChars(data: CharArray, length: Int, out: Array<Any?>) {
            // Works on pairs of chars under its own lock. Preconditions: data must have an even
            // length, and length must not exceed data.size.
            val result = synchronized(CipherState.lock) {
                val decrypted = CharArray(data.size)
                CipherState.index = 0
                val block = CharArray(2)
                while (CipherState.index < data.size) {
                    block[0] = data[CipherState.index]
                    block[1] = data[CipherState.index + 1]
                    // Each pair goes through 16 rounds. A round updates the second char from the
                    // first, then the first from the updated second; sum starts at a fixed value
                    // and drops by a fixed step after each round.
                    var sum = 58224
                    for (round in 0 until 16) {
                        // Every step is cut to 16 bits by toChar, so all arithmetic wraps modulo
                        // 65536.
                        block[1] = (block[1].code - ((block[0].code + sum) xor
                            ((block[0].code shl 4) + key2.code) xor
                            ((block[0].code ushr 5) + key3.code))).toChar()
                        block[0] = (block[0].code - ((block[1].code + sum) xor
                            ((block[1].code shl 4) + key0.code) xor
                            ((block[1].code ushr 5) + key1.code))).toChar()
                        sum -= 40503
                    }
                    decrypted[CipherState.index] = block[0]
                    decrypted[CipherState.index + 1] = block[1]
                    CipherState.index += 2
                }
                // Only the first length chars are returned, which drops any padding at the end of
                // data.
                String(decrypted, 0, length)
            }
            out[0] = result
        }
    }

    /**
     * Forwards every click, whichever button was pressed, to DialogHost.handleClick with the host
     * it was given.
     */
    class DialogClickListener(private val host: DialogHost) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            DialogHost.handleClick(host)
        }
    }
}
