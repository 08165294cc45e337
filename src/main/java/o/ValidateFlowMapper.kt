/*
 * Wraps a Boolean flow so each emitted value reaches the collector as Unit, via
 * SuspendContinuationWrapper.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValidateFlowMapper(private val source: Flow<Boolean>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(SuspendContinuationWrapper(collector))
    }
}
