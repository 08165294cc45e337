/*
 * Holds a stored debug event together with its ID and storage time.
 */
package com.dormevan.spidersense.data.storageManager.entities

import com.dormevan.spidersense.domain.entities.CompleteDebugEvent

data class CompleteDebugEventEntity(
    var id: String,
    var storedAt: Double,
    var completeDebugEventData: CompleteDebugEvent
)
