package com.dormevan.concierge.domain.entities

/** The concierge's ids, as their callers name them. */
sealed class Id {
    /** An id that an app's provider supplies under its own name (the push token, the installation id...). */
    data class CustomId(val name: String, val value: String) : Id()

    sealed class Predefined : Id() {
        sealed class External : Predefined() {
            /** The advertising id, valid until [expirationTimestamp] (ms). */
            data class AAID(val id: String, val expirationTimestamp: Long) : External()
        }
    }
}
