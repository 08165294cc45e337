package app

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.room.Room
import com.dormevan.ramen.RamenImpl
import o.HdrFlashColumnsMigration
import o.PictureFormatMigration
import o.EventLogger
import o.OracleProvider
import o.PlayBillingClient
import o.PurchaseVerificationStore
import o.SubscriptionManager
import o.SubscriptionManagerImpl
import shared.DefaultDispatcherProvider
import shared.trackEvent

/** The app's dependency container: the maker's SDK bundle, the debug-event backend it logs to, and the pictures database. */
class AppDependencies(private val application: Application) {

    private val backendService: BackendService by lazy { BackendServiceProvider(this).getValue() }

    internal val ramen: RamenImpl by lazy { CoreProvider(this).getValue() }

    /** The pictures database, brought to its version by the migrations of the earlier ones. */
    internal val pictures: PictureDatabase by lazy {
        Room.databaseBuilder(application, PictureDatabase::class.java, "pictures")
            .addMigrations(HdrFlashColumnsMigration(), PictureFormatMigration(), TagTablesMigration())
            .build()
    }

    /** The subscriptions: Play Billing's purchases, verified by the maker's server, which tells whether the user is premium. */
    internal val subscriptions: SubscriptionManager by lazy {
        SubscriptionManagerImpl(
            application,
            OracleProvider(ramen.oracle),
            { name -> ramen.pico.trackEvent(name, emptyMap()) },
            PlayBillingClient(application),
            DefaultDispatcherProvider,
            PurchaseVerificationStore(application),
            EventLogger(backendService as DebugEventTracker)
        ).also { it.initialize() }
    }

    /** Debuggable builds run the SDKs in debug mode. */
    fun getCoreSettingsFlag(): Boolean = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        fun getApplication(dependencies: AppDependencies): Application = dependencies.application

        fun getBackendService(dependencies: AppDependencies): BackendService = dependencies.backendService
    }
}
