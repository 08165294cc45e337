/*
 * Cold flow that maps Settings to their String-to-Int map; each collect call collects upstream
 * anew, wrapping the caller's collector in SettingsMapCollector.
 */
package o

import com.dormevan.oracle.api.OracleService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsMapFlow(
    private val upstream: Flow<OracleService.Settings>
) :
    Flow<Map<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Map<String, Int>>) {
        this.upstream.collect(SettingsMapCollector(collector))
    }
}
