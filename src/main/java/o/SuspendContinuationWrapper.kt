package o

import kotlinx.coroutines.flow.FlowCollector

// Replaces every value with Unit.
class SuspendContinuationWrapper<T>(private val collector: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The value itself is discarded; only the fact of an emission passes on.
        collector.emit(Unit)
    }
}
