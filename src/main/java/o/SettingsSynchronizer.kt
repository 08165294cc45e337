/*
 * Holds what settings sync needs: the value store, the incoming settings flow, a change callback,
 * and a scope on the provided dispatcher.
 */
package o

import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class SettingsSynchronizer(
    internal val store: SettingsValueStore,
    internal val settings: Flow<OracleService.Settings>,
    iso: DispatcherProvider,
    internal val onSettingsChanged: suspend () -> Unit
) {
    val scope: CoroutineScope = CoroutineScope(iso.dispatcher())
}
