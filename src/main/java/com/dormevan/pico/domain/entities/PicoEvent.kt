/*
 * Builds domain events as a type string and a data map, either from given values or from session
 * info under the Session type.
 */
package com.dormevan.pico.domain.entities

import o.SessionInfo
import java.util.UUID

data class PicoEvent internal constructor(
    internal val id: String = UUID.randomUUID().toString(),
    val type: String,
    val data: Map<String, Any?>
) {
    companion object {
        // Predefined event types
        const val SESSION_TYPE = "Session"

        fun create(type: String, data: Map<String, Any?>): PicoEvent {
            return PicoEvent(type = type, data = data)
        }

        fun fromSession(session: SessionInfo): PicoEvent {
            // subtype is always stored, even when null; the later fields are added only when
            // non-null, so an absent value leaves no key at all.
            val data = mutableMapOf<String, Any?>("subtype" to session.subtype)
            session.sessionStartId?.let {
                data["session_start_id"] = it
            }
            session.crashed?.let {
                data["crashed"] = it
            }
            session.duration?.let {
                data["duration"] = it
            }
            return PicoEvent(type = SESSION_TYPE, data = data)
        }
    }
}
