/*
 * Adapter that takes the String-to-Int map out of each emitted Settings and forwards it,
 * suspending while downstream handles it.
 */
package o

import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.flow.FlowCollector

class SettingsMapCollector(
    private val downstream: FlowCollector<Map<String, Int>>
) :
    FlowCollector<OracleService.Settings> {
    override suspend fun emit(value: OracleService.Settings) {
        downstream.emit(value.getComponentType_3)
    }
}
