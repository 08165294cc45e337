/*
 * Flow of Devices that collects the source snapshots through SuspendTransform, which passes on
 * only each snapshot's first Device.
 */
package o

class MappedFlow(
    private val source: Flow<Snapshot>,
    private val owner: ActionDispatcher
) : Flow<Device> {

    override suspend fun collect(collector: FlowCollector<Device>) {
        source.collect(
            SuspendTransform(
                collector,
                owner
            )
        )
    }
}
