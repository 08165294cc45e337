/*
 * Declares the billing contract: suspend calls to confirm a purchase of a SKU from an Activity,
 * verify, look up SKU details and list purchases, plus connect, a connection check and
 * acknowledge. connect supplies the purchase and acknowledgement listeners that later results are
 * reported to. DismissListener forwards a dialog's dismissal to ChromaKeyHandler.
 */
package o

import android.app.Activity
import android.content.DialogInterface
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.dormevan.oracle.api.OracleService

interface BaseShutterLVProgram {
    suspend fun confirm(skuId: String, activity: Activity): Boolean
    suspend fun verify(): Boolean
    /**
     * The result is nullable, so callers must handle a missing SkuDetails.
     */
    suspend fun querySkuDetails(skuId: String): SkuDetails?

    fun isConnected(): Boolean

    suspend fun queryPurchases(): List<OracleService.Purchases.Purchase>

    fun connect(
        listener: PurchasesUpdatedListener,
        ackListener: AcknowledgePurchaseResponseListener,
        client: BillingClient?
    )

    fun acknowledge(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    )

    /**
     * Passes the handler it was built with to ChromaKeyHandler.handleDismiss on every dismissal,
     * and ignores the dialog argument, which may be null.
     */
    class DismissListener(private val handler: ChromaKeyHandler) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            ChromaKeyHandler.handleDismiss(handler)
        }
    }
}
