/*
 * Turns a flow of SessionStoreConfig into a flow of nullable Booleans by wrapping each downstream
 * collector in a SessionFlowMapper bound to the given key.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SessionFlow(
    private val source: Flow<SessionStoreConfig>,
    private val key: SessionStoreConfig.Transform<Boolean>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        this.source.collect(
            SessionFlowMapper<Boolean?>(
                flow = collector,
                key = this.key
            )
        )
    }

}
