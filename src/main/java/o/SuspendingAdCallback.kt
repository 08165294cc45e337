/*
 * Collects PurchaseResult values from a flow and forwards each one to the matching PurchaseManager
 * callback for purchased, cancelled or error; any other result calls nothing.
 */
package o

import app.PurchaseResult
import kotlinx.coroutines.flow.FlowCollector

internal class SuspendingAdCallback(manager: PurchaseManager) : FlowCollector<PurchaseResult> {

    private val manager: PurchaseManager

    init {
        this.manager = manager
    }

    /**
     * The emitting flow continues only after handle returns, so results are handled one at a time
     * and in order.
     */
    override suspend fun emit(value: PurchaseResult) {
        handle(value)
    }

    private suspend fun handle(result: PurchaseResult) {
        when (result) {
            PurchaseResult.PURCHASED -> manager.onPurchased()
            PurchaseResult.USER_CANCELLED -> manager.onPurchaseCancelled()
            PurchaseResult.ERROR -> manager.onPurchaseError()
            else -> {}
        }
    }
}
