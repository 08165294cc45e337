package com.calmezo.firstlight

import android.app.Activity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.RestoreResult
import o.SubscriptionManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.MakerServer

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val server = MakerServer().start()

    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        started.forEach { it.pause().stop().destroy() }
        server.stop()
        PaidStore.purchases = emptyList()
        PaidStore.acknowledged.clear()
    }

    /** The app started until the server's setup reached it. */
    private fun startApp(): MainActivity {
        Host.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        Host.runUntil { dependencies(activity).ramen.oracle.safeSetup.value != null }
        return activity
    }

    private fun dependencies(activity: MainActivity) = (activity.application as FirstlightApp).dependencies

    @Test
    fun withoutTheStoreBillingIsUnavailableSoNothingIsBoughtOrRestoredAndPremiumStaysLocked() {
        val activity = startApp()
        val subscriptions = dependencies(activity).subscriptions

        runBlocking {
            assertFalse(subscriptions.purchase(activity, "firstlight.premium.yearly"))
            assertEquals(RestoreResult.CONNECTION_ERROR, subscriptions.restorePurchases())
            assertFalse(subscriptions.observePremium().first())
        }
        assertFalse(subscriptions.isPremium())
        assertTrue(server.users.values.all { it.purchases.isEmpty() })
    }

    @Test
    @Config(shadows = [PaidStoreBuilder::class], instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"])
    fun aPaidPurchaseIsAcknowledgedVerifiedByTheServerAndUnlocksPremium() {
        val purchase = Purchase(
            """{"orderId":"GPA.1234","packageName":"com.calmezo.firstlight","productId":"firstlight.premium.yearly","purchaseTime":1700000000000,"purchaseToken":"token-1","acknowledged":false}""",
            "signature"
        )
        PaidStore.purchases = listOf(purchase)
        val activity = startApp()
        val subscriptions = dependencies(activity).subscriptions as SubscriptionManagerImpl
        assertFalse(subscriptions.isPremium())

        // The purchase's handling acknowledges it, then stops at the hidden text of its log event.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { runBlocking { subscriptions.handlePurchase(purchase) } }
        assertEquals(listOf("token-1"), PaidStore.acknowledged)

        // The restore has the server verify the store's purchases, then stops at the hidden text of its log event.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { runBlocking { subscriptions.restorePurchases() } }
        val verified = server.users.values.single { it.purchases.isNotEmpty() }.purchases.getValue("token-1")
        assertEquals("firstlight.premium.yearly", verified["productId"])
        assertEquals("GPA.1234", verified["orderId"])
        assertTrue(subscriptions.isPremium())
        assertEquals(listOf("firstlight.premium.yearly"), subscriptions.getActiveSubscriptions())
        assertTrue(runBlocking { subscriptions.observePremium().first() })
    }

    /** The Play Store with the test's purchases: the test's own billing client, which alone makes billing paid. */
    class PaidStore : BillingClient() {
        companion object {
            var purchases: List<Purchase> = emptyList()
            val acknowledged = ArrayList<String>()
            private val ok = BillingResult.newBuilder().setResponseCode(0).build()
        }

        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
        override fun isReady(): Boolean = true
        override fun getConnectionState(): Int = ConnectionState.CONNECTED
        override fun endConnection() = Unit
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, purchases)
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            acknowledged += params.purchaseToken
            listener.onAcknowledgePurchaseResponse(ok)
        }
        override fun isFeatureSupported(feature: String): BillingResult = ok
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = throw UnsupportedOperationException()
        override fun queryPurchases(type: String): Purchase.PurchasesResult = throw UnsupportedOperationException()
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
        override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = throw UnsupportedOperationException()
    }

    /** The library's client builder, which builds the test's paid store. */
    @Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
    class PaidStoreBuilder {
        @Implementation
        fun build(): BillingClient = PaidStore()
    }
}
