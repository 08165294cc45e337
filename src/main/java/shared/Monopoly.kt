package shared

import android.app.Application
import app.DebugEventTracker
import oracle.Oracle

/** The maker's subscription SDK: the user's active subscriptions, as the Oracle setup names them. */
internal interface Monopoly {
    class Config

    suspend fun start()

    fun subscriptionStatus(): List<String>

    fun additionalInfo(oracle: Oracle): Map<String, Any?>

    companion object {
        internal fun create(
            application: Application,
            oracle: Oracle,
            infoProvider: () -> Map<String, Any?>,
            storage: MonopolyStorageImpl,
            debugLogger: DebugEventTracker
        ): Monopoly = MonopolyImpl(oracle, infoProvider, storage, debugLogger.withTag("monopoly"))
    }
}

/** Keeps the last known active subscriptions, so they are known before the setup arrives. */
class MonopolyStorageImpl(private val store: KeyValueStore) {
    var activeSubscriptions: List<String>
        get() = store.get(ACTIVE_KEY, Array<String>::class.java)?.toList().orEmpty()
        set(value) = store.put(ACTIVE_KEY, Array<String>::class.java, value.toTypedArray())

    private companion object {
        const val ACTIVE_KEY = "active_subscriptions"
    }
}

private class MonopolyImpl(
    private val oracle: Oracle,
    private val infoProvider: () -> Map<String, Any?>,
    private val storage: MonopolyStorageImpl,
    private val debugLogger: DebugEventTracker
) : Monopoly {

    /** Keeps the subscriptions of a setup that Oracle already holds. */
    override suspend fun start() {
        debugLogger.log(listOf("start"), "Monopoly started.")
        oracle.safeSetup.value?.let { storage.activeSubscriptions = it.me.activeSubscriptionsIds }
    }

    override fun subscriptionStatus(): List<String> =
        oracle.safeSetup.value?.me?.activeSubscriptionsIds ?: storage.activeSubscriptions

    override fun additionalInfo(oracle: Oracle): Map<String, Any?> =
        mapOf("active_subscriptions" to subscriptionStatus(), "is_free" to oracle.safeSetup.value?.settings?.isFreeUser) + infoProvider()
}
