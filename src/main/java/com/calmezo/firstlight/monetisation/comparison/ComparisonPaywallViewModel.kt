package com.calmezo.firstlight.monetisation.comparison

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.PurchaseResult
import java.text.NumberFormat
import java.util.Currency
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import o.PurchaseManager
import o.SubscriptionProduct
import o.SuspendingAdCallback

/** The paywall is one of the app's screens. */
typealias BaseFragment = o.BaseFragment

/** Where the paywall was opened from, by its key. */
class PaywallPosition(val key: String)

/** What started a subscription's purchase. */
enum class ActivationSource { ComparisonPaywall }

/** A button's action handed to the screen, which runs it once for each trigger. */
class ActionTrigger {
    var count by mutableStateOf(0)
        private set

    fun trigger() {
        count++
    }
}

/** An offer of the paywall: its product and its price, as shown. */
data class Plan(val productId: String, val price: String, val selected: Boolean)

data class ComparisonPaywallState(val isProcessing: Boolean, val primaryPlan: Plan?, val secondaryPlan: Plan?)

/** A price of the store in its currency. */
class PriceFormatter(private val format: NumberFormat) {
    fun format(product: SubscriptionProduct): String {
        format.currency = Currency.getInstance(product.details.priceCurrencyCode)
        return format.format(product.details.priceAmountMicros / 1_000_000.0)
    }
}

/**
 * The comparison paywall's offers (the first two of the activator's), the one chosen, and the purchase
 * of a product; a purchase that completes sends an event.
 */
class ComparisonPaywallViewModel(
    private val activator: SubscriptionActivator,
    val position: String,
    private val formatter: PriceFormatter
) : ViewModel(), PurchaseManager {
    private val state = MutableStateFlow(initialState())
    val uiState: StateFlow<ComparisonPaywallState> = state

    private val eventFlow = MutableSharedFlow<PurchaseResult>(extraBufferCapacity = 1)
    val events: SharedFlow<PurchaseResult> = eventFlow

    init {
        val offers = activator.offers()
        state.value = ComparisonPaywallState(
            false,
            offers.getOrNull(0)?.let { Plan(it.sku, formatter.format(it), true) },
            offers.getOrNull(1)?.let { Plan(it.sku, formatter.format(it), false) }
        )
        viewModelScope.launch { activator.purchaseState().collect(SuspendingAdCallback(this@ComparisonPaywallViewModel)) }
    }

    override suspend fun onPurchased() = eventFlow.emit(PurchaseResult.PURCHASED)

    override fun onPurchaseCancelled() = state.update { it.copy(isProcessing = false) }

    override fun onPurchaseError() = state.update { it.copy(isProcessing = false) }

    fun onPlanSelected(plan: Plan) = state.update {
        it.copy(
            primaryPlan = it.primaryPlan?.copy(selected = it.primaryPlan.productId == plan.productId),
            secondaryPlan = it.secondaryPlan?.copy(selected = it.secondaryPlan.productId == plan.productId)
        )
    }

    /** Buys [productId]; the screen shows the purchase under way until the store answers. */
    fun onProductSelected(productId: String) {
        state.update { it.copy(isProcessing = true) }
        viewModelScope.launch {
            if (!activator.purchase(productId)) state.update { it.copy(isProcessing = false) }
        }
    }

    companion object {
        fun initialState() = ComparisonPaywallState(false, null, null)
    }
}

class ComparisonPaywallViewModelFactory(
    private val activator: SubscriptionActivator,
    private val position: String,
    private val formatter: PriceFormatter
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ComparisonPaywallViewModel(activator, position, formatter) as T
}
