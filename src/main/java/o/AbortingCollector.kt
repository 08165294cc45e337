package o

import kotlinx.coroutines.flow.internal.AbortFlowException

class AbortingCollector(
    private val reference: Refs.ObjectHolder
) : FlowCollector<Any?> {
    // Stores the first value and stops the upstream flow.
    override fun emit(value: Any?, continuation: Continuation<*>?): Any? {
        // The value is stored before the throw, so the holder is already set when the collection
        // ends after this single value.
        reference.value = value
        throw AbortFlowException(this)
    }
}
