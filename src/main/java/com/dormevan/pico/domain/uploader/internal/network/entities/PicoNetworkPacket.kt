/*
 * Carries one upload batch: an integer delta, the last event's timestamp as a Double, and the
 * event list, with a Moshi-generated adapter handling JSON.
 */
package com.dormevan.pico.domain.uploader.internal.network.entities

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent
import com.squareup.moshi.JsonClass
import o.TaskApiCall

@JsonClass(generateAdapter = true)
data class PicoNetworkPacket(
    @field:TaskApiCall(TypeReference = "delta")
    val delta: Int,
    @field:TaskApiCall(TypeReference = "last_event_timestamp")
    val lastEventTimestamp: Double,
    @field:TaskApiCall(TypeReference = "events")
    val events: List<PicoNetworkEvent>
)
