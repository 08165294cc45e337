/*
 * Emits the first Device found in each snapshot downstream and drops snapshots that have none.
 */
package o

class SuspendTransform(
    private val collector: FlowCollector<Device>,
    private val owner: ActionDispatcher
) : FlowCollector<Snapshot> {

    override suspend fun emit(value: Snapshot) {
        val snap = ActionDispatcher.findDevice(value) ?: return
        collector.emit(snap)
    }
}
