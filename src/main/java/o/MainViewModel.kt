package o

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calmezo.firstlight.FirstlightApp
import com.dormevan.oracle.OracleImpl
import com.dormevan.ramen.RamenImpl
import kotlinx.coroutines.flow.first
import shared.Ramen

/** The app's startup: builds the maker's SDK bundle, whose setup downloads the settings. */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    private var ramen: RamenImpl? = null

    /**
     * Builds the bundle on the main thread, where its security-provider update must start, and waits
     * for its setup, which brings the settings that the message service is started with.
     */
    suspend fun initialize() {
        ramen = getApplication<FirstlightApp>().dependencies.ramen
        awaitInitialization()
    }

    /** Waits until the setup has completed or failed. */
    suspend fun awaitInitialization() {
        ramen?.setupStatus?.first { it is Ramen.SetupStatus.Completed || it is Ramen.SetupStatus.Failed }
    }

    fun isReady(): Boolean = ramen?.setupStatus?.value is Ramen.SetupStatus.Completed

    fun getSourceConfig(): MessageSettings.Source? = messageSettings()?.source

    fun getShutterConfig(): MessageSettings.Shutter? = messageSettings()?.shutter

    private fun messageSettings(): MessageSettings? =
        (ramen?.oracle as? OracleImpl)?.safeAppSettings(MessageSettings::class)
}
