package shared

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import com.dormevan.oracle.install.PersistentIdStatus
import java.io.File
import o.DeviceIdSupplier
import o.IdsProvider

/**
 * The maker's id SDK. It keeps two persistent ids for the install: one in preferences that the
 * system backs up, so it comes back after a reinstall, and one in the no-backup folder.
 */
class Concierge private constructor(private val application: Application) : IdsProvider {

    data class Config(val collectAndroidId: Boolean)

    data class PersistentIds(
        val backup: String,
        val nonBackup: String,
        val backupStatus: PersistentIdStatus,
        val nonBackupStatus: PersistentIdStatus
    )

    private var config = Config(collectAndroidId = false)
    private var ids: PersistentIds? = null

    fun initialize(config: Config) {
        this.config = config
    }

    /** Loads or creates the persistent ids ahead of their first use. */
    fun warmUp() {
        persistentIds()
    }

    @Synchronized
    fun persistentIds(): PersistentIds = ids ?: run {
        val preferences = application.getSharedPreferences("concierge", Context.MODE_PRIVATE)
        val storedBackup = preferences.getString(BACKUP_KEY, null)
        val backup = storedBackup ?: DeviceIdSupplier().also { preferences.edit().putString(BACKUP_KEY, it).apply() }
        val file = File(application.noBackupFilesDir, "concierge_id")
        val storedNonBackup = if (file.exists()) file.readText() else null
        val nonBackup = storedNonBackup ?: DeviceIdSupplier().also { file.writeText(it) }
        PersistentIds(
            backup, nonBackup,
            if (storedBackup == null) PersistentIdStatus.CREATED else PersistentIdStatus.FOUND,
            if (storedNonBackup == null) PersistentIdStatus.CREATED else PersistentIdStatus.FOUND
        ).also { ids = it }
    }

    @SuppressLint("HardwareIds")
    fun additionalInfo(debugLogger: app.DebugEventTracker): Map<String, Any?> {
        val ids = persistentIds()
        val info = mutableMapOf<String, Any?>("backup_persistent_id" to ids.backup, "non_backup_persistent_id" to ids.nonBackup)
        if (config.collectAndroidId) {
            info["android_id"] = Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
        }
        debugLogger.log(listOf("concierge", "additionalInfo"), "Ids handed to Pico: ${info.keys}")
        return info
    }

    companion object {
        private const val BACKUP_KEY = "backup_persistent_id"

        fun create(application: Application): Concierge = Concierge(application)
    }
}
