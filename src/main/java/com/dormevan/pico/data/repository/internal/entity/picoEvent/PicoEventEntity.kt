package com.dormevan.pico.data.repository.internal.entity.picoEvent

import o.EventData

/**
 * Mutable record that pairs an event's id and data with its committed flag.
 */
internal class PicoEventEntity(
    var id: String,
    var eventData: EventData,
    var committed: Boolean
)

/** The stored event under the name that `o.PicoEventAdapter` gives it. */
typealias PicoInternalEventData = EventData
