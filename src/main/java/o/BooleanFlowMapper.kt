/*
 * Re-exposes a Boolean flow whose collection passes through ContinuationWrapper, so collectors
 * receive only true values.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowMapper(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ContinuationWrapper(collector))
    }
}
