package o

import kotlin.jvm.internal.Lambda

// Passes the two captured part sets to the host's listeners and registers a record callback.
internal class ReferenceBinder(private val primary: PartSet.Entry, private val secondary: PartSet.Entry) : Lambda<Unit>(1), (Host) -> Unit {
    private fun bind(host: Host) {
        host.updatedListener.onUpdate(primary.updatePart)
        host.secondUpdatedListener.onUpdate(primary.secondUpdatePart)
        // Unlike the updates above, the response uses the secondary entry's part.
        host.secondResponseListener.onResponse(secondary.responsePart)
        val record = Record.create() as Record
        // Every invocation appends another callback holding a newly created record.
        host.callbacks.add(Host.RecordCallback(host, record))
    }

    override fun invoke(host: Host) {
        bind(host)
    }
}
