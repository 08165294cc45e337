package oracle

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.dormevan.oracle.install.InstallEventData
import java.util.Date
import o.InstallInfo

/**
 * Compares the app version with the one stored at the last launch. On the first launch of a new
 * install or version it describes the install; the app counts as installed before Pico when it was
 * updated but no version had been stored yet. Its user is an old user unless that first launch was
 * the first of a new install, which is kept.
 */
internal class InstallManagerImpl(context: Context, config: OracleConfig) : InstallManager {

    override val installEventData: InstallEventData?

    private val installInfo: InstallInfo

    init {
        val preferences = context.getSharedPreferences("OracleInstall", Context.MODE_PRIVATE)
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val newVersion = info.versionName.orEmpty()
        val newBundle = PackageInfoCompat.getLongVersionCode(info).toString()
        val oldVersion = preferences.getString(APP_VERSION_KEY, null)
        val oldBundle = preferences.getString(BUNDLE_VERSION_KEY, null)
        installEventData = if (oldVersion == newVersion && oldBundle == newBundle) {
            null
        } else {
            val ids = config.concierge.persistentIds()
            InstallEventData(
                installedBeforePico = oldVersion == null && info.lastUpdateTime > info.firstInstallTime,
                backupPersistentIdStatus = ids.backupStatus,
                nonBackupPersistentIdStatus = ids.nonBackupStatus,
                newAppVersion = newVersion,
                oldAppVersion = oldVersion,
                oldBundleVersion = oldBundle
            )
        }
        val isOldUser = preferences.getBoolean(OLD_USER_KEY, oldVersion != null || info.lastUpdateTime > info.firstInstallTime)
        installInfo = InstallInfo(Date(info.firstInstallTime), Date(info.lastUpdateTime), isOldUser)
        preferences.edit().putString(APP_VERSION_KEY, newVersion).putString(BUNDLE_VERSION_KEY, newBundle).putBoolean(OLD_USER_KEY, isOldUser).apply()
    }

    override fun installInfo() = installInfo

    private companion object {
        const val APP_VERSION_KEY = "app_version"
        const val BUNDLE_VERSION_KEY = "bundle_version"
        const val OLD_USER_KEY = "is_old_user"
    }
}
