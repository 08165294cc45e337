/*
 * Wraps Play Billing's BillingClient for subscriptions, turning its callbacks into suspend
 * functions that resume once with a result. connect must run first, because every other call
 * dereferences the client with !! and throws NullPointerException without it. verify then opens
 * the connection, and the queries expect it to be ready. confirm fetches the product's details
 * through querySkuDetails before it opens the purchase flow.
 */
package o

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.dormevan.oracle.api.OracleService
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The subscriptions of Play Billing (the library's BillingClient). Without the Play Store on the
 * device the library reports billing unavailable: it never connects, and nothing is bought.
 */
class PlayBillingClient(private val context: Context) : BaseShutterLVProgram {
    /**
     * Stays null until connect, and is replaced on each connect.
     */
    private var client: BillingClient? = null

    /**
     * Uses a client passed in as it is, otherwise builds one that reports purchase updates to
     * listener.
     */
    override fun connect(listener: PurchasesUpdatedListener, ackListener: AcknowledgePurchaseResponseListener, client: BillingClient?) {
        this.client = client ?: BillingClient.newBuilder(context).setListener(listener).enablePendingPurchases().build()
    }

    /**
     * False both before connect and while the client is not ready.
     */
    override fun isConnected(): Boolean = client?.isReady == true

    /** Connects to the store; true once billing is set up. */
    override suspend fun verify(): Boolean = suspendCancellableCoroutine { continuation ->
        client!!.startConnection(object : BillingClientStateListener {
            // Resumes true only for response code OK; any other setup result gives false.
            override fun onBillingSetupFinished(result: BillingResult) {
                // The isActive guard keeps a later callback from resuming the finished
                // continuation a second time.
                if (continuation.isActive) continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
            }

            // A disconnect before setup finishes counts as a failed connection.
            override fun onBillingServiceDisconnected() {
                if (continuation.isActive) continuation.resume(false)
            }
        })
    }

    /**
     * Asks for this one product as a subscription. It returns null when the list is null or holds
     * no entry whose sku matches.
     */
    override suspend fun querySkuDetails(skuId: String): SkuDetails? = suspendCancellableCoroutine { continuation ->
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(skuId)).setType(BillingClient.SkuType.SUBS).build()
        client!!.querySkuDetailsAsync(params) { _, details -> continuation.resume(details?.firstOrNull { it.sku == skuId }) }
    }

    override suspend fun queryPurchases(): List<OracleService.Purchases.Purchase> = suspendCancellableCoroutine { continuation ->
        client!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
            continuation.resume(purchases.map {
                // Only the purchase's first sku is kept, and it is null when the purchase has
                // none.
                OracleService.Purchases.Purchase(it.orderId, it.packageName, it.skus.firstOrNull(), it.purchaseTime, it.purchaseToken)
            })
        }
    }

    /** Opens the store's purchase flow of [skuId]; its outcome comes to the purchases' listener. */
    override suspend fun confirm(skuId: String, activity: Activity): Boolean {
        // Without the product's details no flow can open, so the result is false.
        val details = querySkuDetails(skuId) ?: return false
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        // The library expects launchBillingFlow on the main thread. True only means the flow
        // opened, not that anything was bought.
        return withContext(Dispatchers.Main) {
            client!!.launchBillingFlow(activity, params).responseCode == BillingClient.BillingResponseCode.OK
        }
    }

    override fun acknowledge(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) =
        client!!.acknowledgePurchase(params, listener)
}
