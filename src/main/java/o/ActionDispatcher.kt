/*
 * Holds the repository, executor and optional listener that the device flow classes share;
 * findDevice returns the first Device among a snapshot's items, or null.
 */
package o

import java.util.concurrent.Executor

class ActionDispatcher (
    internal val repository: Repository,
    private val executor: Executor
) {
    var listener: Listener? = null

    private var job: Job? = null

    interface Listener {
        fun onDevice(device: Device?)
    }

    companion object {
        @JvmStatic
        fun findDevice(snapshot: Snapshot): Device? {
            return snapshot.items
                .filterIsInstance<Device>()
                .firstOrNull()
        }
    }
}
