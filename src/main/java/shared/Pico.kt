/*
 * Construction builds the pipeline: a session tracker, a one-at-a-time IO scope, a Room-backed
 * event store and an upload scheduler over it. track adds the user id, the synced ids and the
 * bundle id to an event and gives it to the listener on the caller's thread. It then, on the
 * storage scope, fetches the additional info, builds the stored EventData with the user from
 * user(), stores it, and schedules an upload only when storing succeeded. create starts the
 * uploads, queues the events left from earlier runs for upload, and starts the session whose
 * events come back through track.
 */
package shared

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import androidx.room.Room
import app.ServerSettings
import com.dormevan.pico.data.repository.internal.PicoEventDatabase
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkBaseUserInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkDeviceInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkTimezoneInfo
import com.dormevan.pico.domain.entities.network.PicoNetworkUser
import app.DebugEventTracker
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfoProvider
import com.dormevan.pico.domain.entities.additionalInfo.pico.provideEither
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ApiResult
import o.DebugEvent
import o.EventData
import o.EventFactory
import o.EventStorage
import o.EventStore
import o.EventSyncPolicy
import o.PicoSettings
import o.PicoUploadScheduler
import o.PicoUploader
import o.ProcessSessionMap
import o.SessionTracker
import o.createSessionTracker

/**
 * The maker's analytics SDK: events get the user's ids and additional info and go to the event
 * listener; each is stored in Pico's event database and uploaded to the events server with the
 * user's info. The app's sessions (SessionManager) are tracked as its events.
 */
class Pico private constructor(
    private val application: Application,
    configProvider: ConfigProvider,
    private val debugLogger: DebugEventTracker
) {
    fun interface ConfigProvider {
        fun config(): Config
    }

    class Config(
        val additionalInfo: PicoAdditionalInfoProvider,
        val concierge: Concierge,
        val isDebugMode: Boolean,
        val userId: ValueProvider<String>
    )

    /**
     * Being lazy, configProvider.config() runs on the first userId or track call, not during
     * construction.
     */
    private val config by lazy { configProvider.config() }
    private val sessions: SessionTracker = createSessionTracker(application)
    /**
     * With a parallelism of one, storage tasks run one at a time, so stores and the startup
     * handling never run at the same moment.
     */
    private val storage = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    private val store: EventStorage = EventStore(
        Room.databaseBuilder(application, PicoEventDatabase::class.java, "pico_database").fallbackToDestructiveMigration().build().read()
    )
    private val uploads = PicoUploadScheduler(
        store,
        EventFactory.create(),
        PicoUploader.create(
            PicoSettings.Upload.Environment.PicoEnv(ServerSettings.baseUrl(application)),
            PicoSettings.Upload.OrganizationId(application.packageName),
            NetworkEnvironment { "Pico (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL})" }
        )
    )

    /** Whether the app was installed before Pico first ran in it (Pico's first run was an update's). */
    private val installedBeforePico: Boolean by lazy {
        val preferences = application.getSharedPreferences("pico", Context.MODE_PRIVATE)
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        // A value stored earlier always wins. Only on the first run is the value derived: a first
        // install time that differs from the last update time means Pico arrived with an update.
        // Writing the value back keeps it fixed, so a fresh install stays false even after later
        // updates.
        preferences.getBoolean(INSTALLED_BEFORE_KEY, packageInfo.firstInstallTime != packageInfo.lastUpdateTime)
            .also { preferences.edit().putBoolean(INSTALLED_BEFORE_KEY, it).apply() }
    }
    /**
     * A concurrent map, because syncConciergeIds can write while user() reads on the storage
     * thread; readers take a toMap snapshot.
     */
    private val ids = ConcurrentHashMap<String, String>()
    private var eventListener: PicoEventListener? = null

    fun setEventListener(listener: PicoEventListener) {
        eventListener = listener
    }

    fun userId(): String = config.userId.getValue()

    /** Takes the concierge's ids into the ids that Pico reports. */
    fun syncConciergeIds(concierge: Concierge, debugLogger: DebugEventTracker) {
        // persistentIds creates and stores the ids if they don't exist yet.
        concierge.persistentIds().let {
            ids["backup_persistent_id"] = it.backup
            ids["non_backup_persistent_id"] = it.nonBackup
        }
        debugLogger.log(listOf("pico", "ids"), "Concierge ids synced.")
    }

    internal fun track(event: PicoEvent) {
        val info = config.additionalInfo()
        val enriched = event.copy(data = event.data + mapOf("user_id" to userId(), "ids" to ids.toMap(), "bundle_id" to info.bundleId))
        if (config.isDebugMode) {
            debugLogger.log(listOf("pico", "event"), enriched.type)
        }
        eventListener?.onEvent(enriched)
        // The time is taken in seconds, with a fraction, before the launch, so it marks the track
        // call rather than the store. For example, 2500 ms gives 2.5.
        val timestamp = System.currentTimeMillis() / 1000.0
        storage.launch {
            // If the additional info fails, the error is logged and the event is dropped without
            // being stored.
            when (val provided = config.additionalInfo.provideEither()) {
                is ApiResult.Error -> debugLogger.log(listOf("pico", "additionalInfo"), provided.error.message, DebugEvent.Severity.ERROR)
                is ApiResult.Success -> {
                    val eventData = EventData(event, timestamp, provided.value.bundleId, user(provided.value))
                    if (store.store(eventData) is ApiResult.Success) uploads.schedule()
                }
            }
        }
    }

    /** The user as the events server knows them: their ids, the device and app, and the additional info. */
    private fun user(info: PicoAdditionalInfo): PicoNetworkUser {
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        val locale = Locale.getDefault()
        val timeZone = TimeZone.getDefault()
        val metrics = application.resources.displayMetrics
        // The screen diagonal is in inches: 1080 px at an xdpi of 400 and 2400 px at a ydpi of 400
        // give hypot(2.7, 6) ≈ 6.58. The offset is in seconds, so UTC+2 gives 7200. The
        // experiments map keeps only numeric values, as Ints, so {"a": 1, "is_baseline": true}
        // becomes {"a": 1}. In the final merge, a key in a later map replaces the same key in an
        // earlier one, with concierge last.
        return PicoNetworkUser(
            ids.toMap() + ("user_id" to userId()),
            PicoNetworkBaseUserInfo(
                locale.country,
                locale.language,
                application.resources.configuration.locales[0].language,
                locale.toLanguageTag(),
                packageInfo.versionName.orEmpty(),
                PackageInfoCompat.getLongVersionCode(packageInfo).toString(),
                installedBeforePico,
                info.experiments["is_baseline"] as? Boolean,
                info.monopoly["is_free"] as? Boolean,
                PicoNetworkTimezoneInfo(timeZone.getOffset(System.currentTimeMillis()) / 1000, timeZone.id, timeZone.inDaylightTime(Date())),
                PicoNetworkDeviceInfo(
                    Build.VERSION.RELEASE,
                    hypot(metrics.widthPixels / metrics.xdpi.toDouble(), metrics.heightPixels / metrics.ydpi.toDouble()),
                    "android"
                ),
                info.experiments.mapNotNull { (key, value) -> (value as? Number)?.let { key to it.toInt() } }.toMap()
            ),
            info.app + info.settings + info.monopoly + info.concierge
        )
    }

    companion object {
        fun create(application: Application, configProvider: ConfigProvider, debugLogger: DebugEventTracker): Pico =
            Pico(application, configProvider, debugLogger.withTag("pico")).apply {
                // The events are committed for upload as they are stored; the uploads start with
                // those that earlier starts left.
                uploads.start()
                // This is launched on the one-at-a-time scope before the session starts, so the
                // earlier runs' events are handled before the new session's events are queued for
                // storage.
                storage.launch {
                    store.handle(EventSyncPolicy.SyncState.UPLOAD)
                    uploads.schedule()
                }
                // The listener is set before startSession so that the session's first event
                // already reaches track.
                sessions.setListener { track(it) }
                sessions.startSession(ProcessSessionMap())
            }

        private const val INSTALLED_BEFORE_KEY = "installed_before_pico"
    }
}

fun interface PicoEventListener {
    fun onEvent(event: PicoEvent)
}

enum class PicoEventSeverity { DEBUG, INFO, WARNING, ERROR }

fun Pico.trackEvent(type: String, data: Map<String, Any?>) = track(PicoEvent.create(type, data))

/**
 * The severity is sent in lowercase, so WARNING becomes "warning", and all debug events share the
 * type "DebugEvent".
 */
fun Pico.trackDebugEvent(severity: PicoEventSeverity, name: String, category: String, info: Map<String, Any?> = emptyMap()) =
    track(PicoEvent.create("DebugEvent", mapOf("severity" to severity.name.lowercase(), "name" to name, "category" to category, "info" to info)))
