package app

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.room.Room
import com.dormevan.ramen.RamenImpl
import o.HdrFlashColumnsMigration
import o.PictureFormatMigration

/** The app's dependency container: the maker's SDK bundle, the debug-event backend it logs to, and the pictures database. */
class AppDependencies(private val application: Application) {

    private val backendService: BackendService by lazy { BackendServiceProvider(this).getValue() }

    internal val ramen: RamenImpl by lazy { CoreProvider(this).getValue() }

    /** The pictures database, brought to its version by the migrations of the earlier ones. */
    internal val pictures: PictureDatabase by lazy {
        Room.databaseBuilder(application, PictureDatabase::class.java, "pictures")
            .addMigrations(HdrFlashColumnsMigration(), PictureFormatMigration(), TagTablesMigration())
            .build()
    }

    /** Debuggable builds run the SDKs in debug mode. */
    fun getCoreSettingsFlag(): Boolean = application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        fun getApplication(dependencies: AppDependencies): Application = dependencies.application

        fun getBackendService(dependencies: AppDependencies): BackendService = dependencies.backendService
    }
}
