package shared

import android.app.Application
import android.os.Build
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfoProvider
import java.util.function.Supplier
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import o.ApiResult
import o.ValueSource
import oracle.OracleConfig

/** The maker's SDK bundle: its setup downloads the settings that the app starts with. */
internal interface Ramen {
    val setupStatus: StateFlow<SetupStatus>
    val monopoly: Monopoly

    suspend fun setup(): ApiResult<SetupStatus.Failed, SetupStatus.Completed>

    /**
     * [setupOnInit] starts setup() when Ramen is built. A download may take [timeoutSeconds]
     * (null: no limit), or [cachedSetupTimeoutSeconds] when [useCachedSetup] lets a cached setup
     * stand in, and is retried [settingsRetries] times.
     */
    data class SetupOptions(
        val setupOnInit: Boolean = true,
        val settingsRetries: Int = 3,
        val useCachedSetup: Boolean = true,
        val cachedSetupTimeoutSeconds: Int = 5,
        val timeoutSeconds: Int? = null
    )

    sealed class SetupStatus {
        data class Loading(val progress: Double) : SetupStatus()
        data class Retrying(val error: String) : SetupStatus()
        data class Failed(val error: String) : SetupStatus()
        data class Completed(val result: SetupResult) : SetupStatus()
    }

    enum class SetupResult { SUCCESS, UPDATE_SUGGESTED, UPDATE_REQUIRED }
}

/** What the app gives Ramen to build its SDKs with. */
internal interface RamenConfiguration {
    val appLifecycleObserver: AppLifecycleObserver
    val setupOptions: Ramen.SetupOptions
    val conciergeConfig: Concierge.Config
    val userIdProvider: () -> String
    val picoOptions: PicoOptions
    val isDebug: Boolean

    fun oracleConfig(concierge: Concierge, userAgent: ValueProvider<String>): OracleConfig

    fun theirsConfig(components: RamenComponents, concierge: Concierge, pico: Pico): Theirs.Config

    fun monopolyConfig(): Monopoly.Config?

    fun appAdditionalInfo(application: Application): Map<String, Any?>

    fun picoUserId(): String

    fun picoConfig(
        additionalInfo: PicoAdditionalInfoProvider,
        concierge: Concierge,
        isDebugMode: Boolean,
        userId: ValueProvider<String>
    ): Pico.Config

    fun onPicoEvent(event: PicoEvent)

    /** [isDebugMode] null follows the configuration's isDebug. */
    data class PicoOptions(val isDebugMode: Boolean? = null)
}

/** Parts that every SDK of the bundle shares. */
class RamenComponents private constructor() {
    /** The ramen's timed debug events, which RamenImpl.create sets. */
    lateinit var loggerProvider: Supplier<app.DebugLogger>

    internal fun userAgent(configuration: RamenConfiguration): String =
        "Ramen (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}${if (configuration.isDebug) "; debug" else ""})"

    companion object {
        private val components by lazy { RamenComponents() }

        fun getInstance(): RamenComponents = components
    }
}

interface ValueProvider<out T> {
    fun getValue(): T
}

/** A provider that reads [source] on each call. */
fun <T> ValueProvider(source: ValueSource<T>): ValueProvider<T> = object : ValueProvider<T> {
    override fun getValue(): T = source.get()
}

interface DispatcherProvider {
    val background: CoroutineContext
}

object DefaultDispatcherProvider : DispatcherProvider {
    override val background: CoroutineContext = Dispatchers.IO
}

/** Follows whether the app is in the foreground; [start] begins following it. */
interface AppLifecycleObserver {
    val startFlow: Flow<Boolean?>
    val resumeFlow: Flow<Boolean?>

    fun start()
}

/** The Oracle configuration that [build] makes when Oracle first reads it. */
internal class OracleConfigProvider(build: () -> OracleConfig) : OracleConfig {
    private val config by lazy(build)

    override val moshi get() = config.moshi
    override val refreshTrigger get() = config.refreshTrigger
    override val concierge get() = config.concierge

    override fun baseUrl() = config.baseUrl()

    override fun bspIdProvider() = config.bspIdProvider()

    override fun environment() = config.environment()
}
