/*
 * Forwards each emitted config downstream as the nullable Boolean that next returns for the stored
 * key.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class SessionFlowMapper<T> public constructor(
    private val flow: FlowCollector<Boolean?>,
    private val key: SessionStoreConfig.Transform<Boolean>
) : FlowCollector<SessionStoreConfig> {
    override suspend fun emit(value: SessionStoreConfig) {
        this.flow.emit(value.next(this.key))
    }
}
