/*
 * Checks the app's subscriptions and comparison paywall under Robolectric, with and without a
 * billing client that answers as a paid store. Tests without the store expect billing to be
 * unavailable: no purchase, CONNECTION_ERROR on restore, and no offers. Tests that name
 * PaidStoreBuilder as a shadow make BillingClient.Builder.build return a PaidStore. Its companion
 * fields hold the purchases, prices and flow response the test sets, and the tokens and skus the
 * app passes in. The paywall is driven through its Compose semantics tree: texts reads every text
 * node, and click invokes the OnClick action of the node that shows a text.
 */
package com.calmezo.firstlight

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import com.calmezo.firstlight.monetisation.comparison.ComparisonPaywallFragment
import com.calmezo.firstlight.monetisation.comparison.PaywallPosition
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
import com.android.billingclient.api.SkuDetails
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
import org.junit.Assert.assertNull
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
    /**
     * JUnit makes a new instance for each test, so each test starts its own server.
     */
    private val server = MakerServer().start()

    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        // Activities are torn down before the server stops.
        started.forEach { it.pause().stop().destroy() }
        server.stop()
        // PaidStore's fields live in its companion and outlast the test instance, so each one is
        // reset to its declared default.
        PaidStore.purchases = emptyList()
        PaidStore.acknowledged.clear()
        PaidStore.prices = emptyMap()
        PaidStore.launched.clear()
        PaidStore.flowResponse = 0
    }

    /** The app started until the server's setup reached it. */
    private fun startApp(): MainActivity {
        Host.pointAt(server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        // Waits only until Oracle's safeSetup holds a value, not for startupCompleted.
        Host.runUntil { dependencies(activity).ramen.oracle.safeSetup.value != null }
        return activity
    }

    /**
     * The app's dependency container, reached through the activity's FirstlightApp.
     */
    private fun dependencies(activity: MainActivity) = (activity.application as FirstlightApp).dependencies

    @Test
    fun withoutTheStoreBillingIsUnavailableSoNothingIsBoughtOrRestoredAndPremiumStaysLocked() {
        val activity = startApp()
        val subscriptions = dependencies(activity).subscriptions

        runBlocking {
            // Without the store: purchase returns false, restore reports CONNECTION_ERROR, and
            // observePremium's first value is false.
            assertFalse(subscriptions.purchase(activity, "firstlight.premium.yearly"))
            assertEquals(RestoreResult.CONNECTION_ERROR, subscriptions.restorePurchases())
            assertFalse(subscriptions.observePremium().first())
        }
        assertFalse(subscriptions.isPremium())
        // No user on the server received any purchase.
        assertTrue(server.users.values.all { it.purchases.isEmpty() })
    }

    @Test
    @Config(shadows = [PaidStoreBuilder::class], instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"])
    fun aPaidPurchaseIsAcknowledgedVerifiedByTheServerAndUnlocksPremium() {
        // Purchase JSON as the Play Billing library parses it: order id, package, product, time,
        // token and acknowledged false.
        val purchase = Purchase(
            """{"orderId":"GPA.1234","packageName":"com.calmezo.firstlight","productId":"firstlight.premium.yearly","purchaseTime":1700000000000,"purchaseToken":"token-1","acknowledged":false}""",
            "signature"
        )
        // Set before startApp, so any purchase query the app makes returns it.
        PaidStore.purchases = listOf(purchase)
        val activity = startApp()
        // The cast to SubscriptionManagerImpl gives access to handlePurchase.
        val subscriptions = dependencies(activity).subscriptions as SubscriptionManagerImpl
        // Not premium before the purchase is handled.
        assertFalse(subscriptions.isPremium())

        // The purchase's handling acknowledges it, then stops at the hidden text of its log event.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { runBlocking { subscriptions.handlePurchase(purchase) } }
        // The token reached PaidStore's acknowledge before the exception.
        assertEquals(listOf("token-1"), PaidStore.acknowledged)

        // The restore has the server verify the store's purchases, then stops at the hidden text of its log event.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { runBlocking { subscriptions.restorePurchases() } }
        // The server keeps purchases per user by token, and exactly one user must hold any.
        val verified = server.users.values.single { it.purchases.isNotEmpty() }.purchases.getValue("token-1")
        assertEquals("firstlight.premium.yearly", verified["productId"])
        assertEquals("GPA.1234", verified["orderId"])
        // Premium shows in all three views: isPremium, the active list and the first value of the
        // flow.
        assertTrue(subscriptions.isPremium())
        assertEquals(listOf("firstlight.premium.yearly"), subscriptions.getActiveSubscriptions())
        assertTrue(runBlocking { subscriptions.observePremium().first() })
    }

    @Test
    fun withoutTheStoreThePaywallHasNoOfferSoItReportsBackAndCloses() {
        // The server lists one subscription product, but with no store no offer can be shown.
        server.products["subscriptions"] = listOf(mapOf("product_id" to "firstlight.premium.yearly"))
        val activity = startApp()
        val results = ArrayList<String>()

        // The callback collects each result key the fragment reports.
        ComparisonPaywallFragment.show(PaywallPosition("camera"), activity.supportFragmentManager, activity) { key, _ -> results += key }
        Host.runUntil { results.isNotEmpty() }

        // Exactly one result, under the fragment's request key.
        assertEquals(listOf("comparison-paywall-fragment-result-request-key"), results)
        assertFalse(activity.subscriptionActivator.isReady())
        // The fragment has closed itself, so its tag finds nothing.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ComparisonPaywallFragment"))
    }

    @Test
    @Config(shadows = [PaidStoreBuilder::class], instrumentedPackages = ["com.android.billingclient.api.BillingClient\$Builder"])
    fun withTheStoreThePaywallShowsTheSetupsOffersAndItsButtonBuysTheChosenOne() {
        // Two offers, yearly first; yearly is the one launched when Continue is first pressed.
        server.products["subscriptions"] = listOf(mapOf("product_id" to "firstlight.premium.yearly"), mapOf("product_id" to "firstlight.premium.monthly"))
        // Prices are in micros: 29,990,000 is 29.99 and 4,490,000 is 4.49, shown as €29.99 and
        // €4.49 with currency EUR.
        PaidStore.prices = mapOf("firstlight.premium.yearly" to 29_990_000L, "firstlight.premium.monthly" to 4_490_000L)
        // Every flow launched while this is 7 returns that code instead of 0.
        PaidStore.flowResponse = 7
        val activity = startApp()
        // The activator must be ready before the paywall can show offers.
        Host.runUntil { activity.subscriptionActivator.isReady() }

        ComparisonPaywallFragment.show(PaywallPosition("camera"), activity.supportFragmentManager, activity) { _, _ -> }
        // Continue appears once the offers have loaded.
        Host.runUntil { texts(activity).contains("Continue") }
        assertTrue(texts(activity).containsAll(listOf("Firstlight Premium", "€29.99", "€4.49")))

        // The store refuses the first flow (the item is owned): the paywall is ready to buy again.
        click(activity, "Continue")
        // The wait needs both the launch and Continue shown again.
        Host.runUntil { PaidStore.launched.isNotEmpty() && texts(activity).contains("Continue") }
        assertEquals(listOf("firstlight.premium.yearly"), PaidStore.launched)

        PaidStore.flowResponse = 0
        // Choosing the monthly price before Continue makes monthly the sku launched.
        click(activity, "€4.49")
        click(activity, "Continue")
        Host.runUntil { PaidStore.launched.size == 2 }

        assertEquals(listOf("firstlight.premium.yearly", "firstlight.premium.monthly"), PaidStore.launched)
        // With response 0, the paywall goes on to show Purchase under way.
        Host.runUntil { texts(activity).contains("Purchase under way") }
    }

    private fun screen(activity: MainActivity): SemanticsOwner? {
        // The fragment's root is a ViewGroup whose first child is the Compose view; a null at any
        // step gives null.
        val view = activity.supportFragmentManager.findFragmentByTag("ComparisonPaywallFragment")?.view as ViewGroup?
        return (view?.getChildAt(0) as ViewRootForTest?)?.semanticsOwner
    }

    /**
     * Depth-first, each node before its children, over the whole tree.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: MainActivity): List<String> =
        (screen(activity)?.let { nodes(it.unmergedRootSemanticsNode) } ?: emptyList()).flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }

    /** A tap on the control that shows [text], as the screen's semantics give it to accessibility. */
    private fun click(activity: MainActivity, text: String) {
        // In the merged tree, a clickable control carries its children's texts, so this finds the
        // first node that has both the text and OnClick.
        val node = nodes(screen(activity)!!.rootSemanticsNode).first { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } && SemanticsActions.OnClick in node.config
        }
        // Runs the action directly; the !! fails if the action has no lambda.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The Play Store with the test's purchases: the test's own billing client, which alone makes billing paid. */
    class PaidStore : BillingClient() {
        /**
         * A companion, so the client the shadow builds and the test share one set of values.
         */
        companion object {
            var purchases: List<Purchase> = emptyList()
            /**
             * Purchase tokens the app acknowledged, in order.
             */
            val acknowledged = ArrayList<String>()
            /**
             * Product id to price in micros; products missing here get no details.
             */
            var prices: Map<String, Long> = emptyMap()
            /**
             * Skus passed to launchBillingFlow, one entry per launch.
             */
            val launched = ArrayList<String>()
            /**
             * The response code every launch returns.
             */
            var flowResponse = 0
            /**
             * One shared result with response code 0, the success code, returned by most calls.
             */
            private val ok = BillingResult.newBuilder().setResponseCode(0).build()
        }

        /**
         * Setup finishes at once with ok, on the caller's thread.
         */
        override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
        override fun isReady(): Boolean = true
        override fun getConnectionState(): Int = ConnectionState.CONNECTED
        override fun endConnection() = Unit
        /**
         * Returns the same purchases for any product type.
         */
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, purchases)
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            acknowledged += params.purchaseToken
            // Records the token, then reports ok.
            listener.onAcknowledgePurchaseResponse(ok)
        }
        override fun isFeatureSupported(feature: String): BillingResult = ok
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
            // Records the sku of the single element that params.zzj() returns; single() throws if
            // there are none or more than one.
            launched += params.zzj().single().sku
            return BillingResult.newBuilder().setResponseCode(flowResponse).build()
        }
        /**
         * These calls throw UnsupportedOperationException, so a test that reaches one of them
         * fails.
         */
        override fun queryPurchases(type: String): Purchase.PurchasesResult = throw UnsupportedOperationException()
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = throw UnsupportedOperationException()
        override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) = throw UnsupportedOperationException()
        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = throw UnsupportedOperationException()
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
            listener.onSkuDetailsResponse(ok, params.skusList.filter { it in prices }.map {
                SkuDetails("""{"productId":"$it","type":"subs","price":"","price_amount_micros":${prices[it]},"price_currency_code":"EUR"}""")
            })
    }

    /** The library's client builder, which builds the test's paid store. */
    @Implements(className = "com.android.billingclient.api.BillingClient\$Builder", isInAndroidSdk = false)
    class PaidStoreBuilder {
        /**
         * Robolectric swaps Builder.build for this method, so every client the app builds is a new
         * PaidStore, whatever the builder was given.
         */
        @Implementation
        fun build(): BillingClient = PaidStore()
    }
}
