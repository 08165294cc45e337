/*
 * Configures the maker's SDK bundle (RamenConfiguration) for the app: Oracle, Pico and Theirs,
 * with no Monopoly config. It also supplies a lifecycle observer and the app's version details.
 * The concierge passed to oracleConfig is stored, and picoUserId reads it. The Pico user id can
 * therefore be read only after oracleConfig has run.
 */
package app

import android.app.Application
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.dormevan.base.lifecycle.AppLifecycleObserverImpl
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfoProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import common.ContextProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import o.BackendSettings
import oracle.OracleConfig
import shared.Concierge
import shared.Monopoly
import shared.Pico
import shared.Ramen
import shared.RamenComponents
import shared.RamenConfiguration
import shared.Theirs
import shared.ValueProvider

/**
 * The app's configuration of the maker's SDKs. [isDebug] runs them in debug mode. Oracle talks to
 * the server of [ServerSettings] and downloads the settings again each time the app comes back to
 * the foreground.
 */
internal class CoreSettingsImpl(override val isDebug: Boolean) : RamenConfiguration {

    /**
     * Set only in oracleConfig. While it is still null, picoUserId throws.
     */
    private var concierge: Concierge? = null

    override val appLifecycleObserver = AppLifecycleObserverImpl()
    override val setupOptions = Ramen.SetupOptions()
    override val conciergeConfig = Concierge.Config(collectAndroidId = false)
    /**
     * The lambda calls picoUserId each time the id is asked for, not when the configuration is
     * built.
     */
    override val userIdProvider: () -> String = { picoUserId() }
    override val picoOptions = RamenConfiguration.PicoOptions()

    override fun oracleConfig(concierge: Concierge, userAgent: ValueProvider<String>): OracleConfig {
        this.concierge = concierge
        return object : OracleConfig {
            override val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            override val concierge = concierge
            /**
             * The URL is looked up again each time Oracle asks for it.
             */
            override fun baseUrl() = ServerSettings.baseUrl(ContextProvider.getContext())

            // The app's id at the maker's backend, as its debug events' intake names it (BackendServiceProvider).
            override fun bspIdProvider(): () -> Any = { "com.example.cameraapp" }
            override fun environment() = BackendSettings.Environment.PRODUCTION
            override val refreshTrigger = object : OracleConfig.RefreshTrigger {
                // Keeps only true values and drops the first of them, so the start at launch
                // triggers no refresh. For example, true, false, true gives a single refresh, for
                // the second true.
                override val events: Flow<Unit> = appLifecycleObserver.startFlow.filter { it == true }.drop(1).map { }
            }
        }
    }

    /**
     * Theirs gets Pico's user id as it stands when this config is built.
     */
    override fun theirsConfig(components: RamenComponents, concierge: Concierge, pico: Pico) = Theirs.Config(pico.userId())

    override fun monopolyConfig(): Monopoly.Config? = null

    override fun appAdditionalInfo(application: Application): Map<String, Any?> {
        val info = application.packageManager.getPackageInfo(application.packageName, 0)
        // versionName may be null, and the build number is a Long.
        return mapOf("app_version" to info.versionName, "build_number" to PackageInfoCompat.getLongVersionCode(info))
    }

    /**
     * The concierge's backup persistent id serves as the Pico user id.
     */
    override fun picoUserId(): String = concierge!!.persistentIds().backup

    override fun picoConfig(
        additionalInfo: PicoAdditionalInfoProvider,
        concierge: Concierge,
        isDebugMode: Boolean,
        userId: ValueProvider<String>
    ) = Pico.Config(additionalInfo, concierge, isDebugMode, userId)

    override fun onPicoEvent(event: PicoEvent) {
        // Logs Pico's events only in debug mode.
        if (isDebug) Log.d("Pico", "${event.type}: ${event.data}")
    }
}
