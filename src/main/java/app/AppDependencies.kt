package app

import android.app.Application
import android.content.pm.ApplicationInfo
import com.dormevan.ramen.RamenImpl

/** The app's dependency container: the maker's SDK bundle and the debug-event backend it logs to. */
class AppDependencies(private val application: Application) {

    private val backendService: BackendService by lazy { BackendServiceProvider(this).getValue() }

    internal val ramen: RamenImpl by lazy { CoreProvider(this).getValue() }

    /** Debuggable builds run the SDKs in debug mode. */
    fun getCoreSettingsFlag(): Boolean = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        fun getApplication(dependencies: AppDependencies): Application = dependencies.application

        fun getBackendService(dependencies: AppDependencies): BackendService = dependencies.backendService
    }
}
