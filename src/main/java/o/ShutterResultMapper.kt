/*
 * Routes each purchase result to the matching handler callback and then reports completion with
 * VoidValue. Only the purchased branch can suspend, and it passes the suspension marker straight
 * to the caller.
 */
package o

import o.zzbco

internal class ShutterResultMapper(private val handler: PurchaseHandler) :
    zzbco<PurchaseResult> {

    override fun accept(value: PurchaseResult, continuation: SuspendHandle<in VoidValue>): Any? {
        when (value) {
            PurchaseResult.PURCHASED -> {
                val result = PurchaseHandler.onPurchased(handler, continuation)
                // Returning the marker as-is tells the caller to wait on the continuation. Any
                // other result falls through to VoidValue.
                if (result === SuspendMarkers.COROUTINE_SUSPENDED) return result
            }
            PurchaseResult.USER_CANCELLED -> {
                PurchaseHandler.onUserCancelled(handler)
            }
            PurchaseResult.ERROR -> {
                PurchaseHandler.onError(handler)
            }
            PurchaseResult.UNDEFINED -> {
                // an undefined result needs no handling
            }
        }
        return VoidValue.INSTANCE
    }
}
