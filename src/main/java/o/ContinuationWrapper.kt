package o

import kotlinx.coroutines.flow.FlowCollector

// Forwards only the values that are true.
@Suppress("UNCHECKED_CAST")
class ContinuationWrapper<T>(private val collector: FlowCollector<T>) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // The unchecked cast holds only when T accepts a Boolean value.
        if (value) collector.emit(value as T)
    }
}
