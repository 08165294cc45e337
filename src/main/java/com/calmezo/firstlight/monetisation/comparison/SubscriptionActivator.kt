package com.calmezo.firstlight.monetisation.comparison

import androidx.lifecycle.lifecycleScope
import app.PurchaseResult
import com.calmezo.firstlight.MainActivity
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import o.SubscriptionManager
import o.SubscriptionProduct

/**
 * The paywalls' offers and purchases for [activity]: the store's details of the subscription products
 * that the setup names, once [start] has loaded them (none without the store), and their purchase.
 */
class SubscriptionActivator(
    private val activity: MainActivity,
    private val subscriptions: SubscriptionManager,
    private val productIds: () -> List<String>
) {
    private var offers: List<SubscriptionProduct> = emptyList()

    fun start() {
        activity.lifecycleScope.launch { offers = productIds().mapNotNull { subscriptions.getSubscriptionDetails(it) } }
    }

    /** True once the store offers a product of the setup. */
    fun isReady(): Boolean = offers.isNotEmpty()

    fun offers(): List<SubscriptionProduct> = offers

    /** What starts a purchase ([source]): nothing reads it, so it is not kept. */
    fun activate(source: ActivationSource) = Unit

    fun purchaseState(): StateFlow<PurchaseResult> = subscriptions.getPurchaseState()

    suspend fun purchase(productId: String): Boolean = subscriptions.purchase(activity, productId)
}
