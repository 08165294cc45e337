package shared

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.provider.Settings
import app.AaidProvider
import app.CoroutineContextProvider
import app.runCatchingOutcome
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.oracle.install.PersistentIdStatus
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.AppError
import o.DeviceIdSupplier
import o.Outcome
import o.IdProvider
import o.IdsProvider

/**
 * The maker's id SDK. It keeps two persistent ids for the install: one in preferences that the
 * system backs up, so it comes back after a reinstall, and one in the no-backup folder.
 */
class Concierge private constructor(private val application: Application) : IdsProvider, IdProvider {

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

    /** The external ids' source: the advertising id from Play services, valid 12 hours from when it is read. */
    private val aaidProvider = AaidProvider(
        { AdvertisingIdClient.getAdvertisingIdInfo(application) },
        { System.currentTimeMillis() },
        CoroutineContextProvider(Dispatchers.IO)
    )

    /** [warmUp], as the ids' warm-up of RamenImpl (warmupUntilIdsReady) asks for it: the ids are ready, or why not. */
    suspend fun warmup(): Outcome<AppError, Unit> = withContext(Dispatchers.IO) {
        when (val result = runCatchingOutcome { warmUp() }) {
            is Outcome.Failure -> Outcome.Failure(
                AppError(AppError.Severity.CRITICAL, AppError.Category.INTERNAL_ID, AppError.Domain.IO, "Unable to load the persistent ids.", result.error)
            )
            is Outcome.Success -> result
        }
    }

    /** The external id of [type], from its provider. */
    suspend fun <T : Id.Predefined.External> getId(type: KClass<T>): Outcome<AppError, T?> = aaidProvider.fetch(type)

    override suspend fun <T : Id.Predefined.External> getExternalId(type: KClass<T>): Outcome<AppError, T?> = getId(type)

    /** The internal id of [type]: a persistent id, or the Android id while the config collects it. */
    @SuppressLint("HardwareIds")
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T : Id.Predefined.Internal> getInternalId(type: KClass<T>): Outcome<AppError, T> {
        val id = when (type) {
            Id.Predefined.Internal.BackupPersistentId::class -> Id.Predefined.Internal.BackupPersistentId(persistentIds().backup)
            Id.Predefined.Internal.NonBackupPersistentId::class -> Id.Predefined.Internal.NonBackupPersistentId(persistentIds().nonBackup)
            else -> Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
                ?.takeIf { config.collectAndroidId }?.let { Id.Predefined.Internal.AndroidId(it) }
        }
        return if (id != null) Outcome.Success(id as T) else Outcome.Failure(
            AppError(AppError.Severity.CRITICAL, AppError.Category.INTERNAL_ID, AppError.Domain.ID_PROVIDER, "No ${type.simpleName} is collected.", null)
        )
    }

    /** No provider of custom ids is registered with this concierge, so none is known. */
    override suspend fun getCustomId(name: String): Outcome<AppError, Id.CustomId> =
        Outcome.Failure(AppError(AppError.Severity.CRITICAL, AppError.Category.EXTERNAL_ID, AppError.Domain.ID_PROVIDER, "No custom id $name.", null))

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
