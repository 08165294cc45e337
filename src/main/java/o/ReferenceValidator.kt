package o

import kotlin.jvm.internal.Lambda

// Passes the captured value and the host's own parts to the host's listeners.
internal class ReferenceValidator(private val value: Float) : Lambda<Unit>(1), (Host) -> Unit {
    private fun applyTo(host: Host) {
        // The response listener gets the captured value before either update listener is notified.
        host.responseListener.onResponse(host.parts.responsePart, value)
        host.updatedListener.onUpdate(host.parts.updatePart)
        host.secondUpdatedListener.onUpdate(host.parts.secondUpdatePart)
    }

    override fun invoke(host: Host) {
        applyTo(host)
    }
}
