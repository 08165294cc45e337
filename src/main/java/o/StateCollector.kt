/*
 * Passes each emitted Device to the owner's listener as it is at that moment, if one is set.
 */
package o

class StateCollector(
    private val owner: ActionDispatcher
) : FlowCollector<Device> {

    override suspend fun emit(value: Device) {
        val listener = owner.listener
        listener?.onDevice(value)
    }
}
