package shared

import android.app.Application
import app.DebugEventTracker
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfoProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * The maker's analytics SDK: events get the user's ids and additional info and go to the event
 * listener.
 */
class Pico private constructor(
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

    private val config by lazy { configProvider.config() }
    private val ids = ConcurrentHashMap<String, String>()
    private var eventListener: PicoEventListener? = null

    fun setEventListener(listener: PicoEventListener) {
        eventListener = listener
    }

    fun userId(): String = config.userId.getValue()

    /** Takes the concierge's ids into the ids that Pico reports. */
    fun syncConciergeIds(concierge: Concierge, debugLogger: DebugEventTracker) {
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
    }

    companion object {
        fun create(application: Application, configProvider: ConfigProvider, debugLogger: DebugEventTracker): Pico =
            Pico(configProvider, debugLogger.withTag("pico"))
    }
}

fun interface PicoEventListener {
    fun onEvent(event: PicoEvent)
}

enum class PicoEventSeverity { DEBUG, INFO, WARNING, ERROR }

fun Pico.trackEvent(type: String, data: Map<String, Any?>) = track(PicoEvent.create(type, data))

fun Pico.trackDebugEvent(severity: PicoEventSeverity, name: String, category: String, info: Map<String, Any?> = emptyMap()) =
    track(PicoEvent.create("DebugEvent", mapOf("severity" to severity.name.lowercase(), "name" to name, "category" to category, "info" to info)))
