package o

import com.calmezo.firstlight.MainActivity

/**
 * Defers passing info to MainActivity.VersionInfoHandler until run. Found nested in
 * PermissionPresenter: a runnable of MainActivity's, moved to its own file.
 */
class PermissionRunnable(
    private val activity: MainActivity,
    private val info: DeviceVersionInfo
) :
    Runnable {
    override fun run() {
        MainActivity.VersionInfoHandler.onVersionInfo(activity, info)
    }
}
