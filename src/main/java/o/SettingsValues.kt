package o

import com.dormevan.oracle.api.OracleService
import kotlin.coroutines.CoroutineContext

/** The experiment segments last received (null before the first), which the settings synchronizer compares and replaces. */
interface SettingsValueStore {
    fun current(): Map<String, Int>?

    fun update(value: Map<String, Int>)
}

/** The context that the settings synchronizer runs in. */
fun interface DispatcherProvider {
    fun dispatcher(): CoroutineContext
}

/** The settings' experiment segments (`__experiments__`), under the name that SettingsMapCollector reads. */
val OracleService.Settings.getComponentType_3: Map<String, Int> get() = experiments
