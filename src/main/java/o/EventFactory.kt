/*
 * Builds PicoNetworkEvent objects from EventData and an accuracy; Holder.create returns a
 * DefaultEventFactory.
 */
package o

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent

interface EventFactory {
    fun createEvent(frame: EventData, accuracy: Double): PicoNetworkEvent

    companion object Holder {
        fun create(): EventFactory = DefaultEventFactory()
    }
}
