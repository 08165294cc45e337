package com.dormevan.concierge.domain.entities

/** The concierge's ids, as their callers name them. */
sealed class Id {
    /** An id that an app's provider supplies under its own name (the push token, the installation id...). */
    data class CustomId(val name: String, val value: String) : Id()

    sealed class Predefined : Id() {
        /** The ids that the concierge keeps or reads on the device: its two persistent ids and the Android id. */
        sealed class Internal : Predefined() {
            data class BackupPersistentId(val value: String) : Internal()
            data class NonBackupPersistentId(val value: String) : Internal()
            data class AndroidId(val value: String) : Internal()
        }

        sealed class External : Predefined() {
            /** The advertising id, valid until [expirationTimestamp] (ms). */
            data class AAID(val value: String, val expirationTimestamp: Long) : External()
        }
    }
}
