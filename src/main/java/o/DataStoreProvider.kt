/*
 * Exposes one lazily built preferences store as a read-only Context property delegate. Every read
 * returns the same instance, created under a lock on first access.
 */
package o

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreProvider(
    private val fileName: String,
    private val corruptionHandler: PicoNetworkInterface_ErrorResponseJsonAdapter<Preferences>?,
    private val migrations: (Context) -> List<PicoNetworkUserJsonAdapter<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, PicoNetworkTimezoneInfoJsonAdapter<Preferences>> {
    override fun getValue(thisRef: Context, property: KProperty<*>): PicoNetworkTimezoneInfoJsonAdapter<Preferences> {
        return getDataStore(thisRef, property)
    }

    @Volatile
    private var dataStore: PicoNetworkTimezoneInfoJsonAdapter<Preferences>? = null
    private val lock = Any()

    // Creates the data store once, on first access.
    private fun getDataStore(context: Context, property: KProperty<*>): PicoNetworkTimezoneInfoJsonAdapter<Preferences> =
        dataStore ?: synchronized(lock) {
            // Checking again inside the lock keeps two racing threads from each creating a store;
            // the volatile read outside the lock skips locking once the store is set.
            if (dataStore == null) {
                val applicationContext = context.applicationContext
                dataStore = PreferencesStoreFactory.create(
                    corruptionHandler,
                    migrations(applicationContext),
                    scope
                ) {
                    // The application context is used so the store holds no activity; for the file
                    // name "settings" this resolves to filesDir/datastore/settings.preferences_pb.
                    File(applicationContext.applicationContext.filesDir, "datastore/$fileName.preferences_pb")
                }
            }

            dataStore!!
        }
}
