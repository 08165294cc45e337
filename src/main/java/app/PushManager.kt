package app

import kotlinx.coroutines.channels.ConflatedBroadcastChannel

/** Push's custom ids are the concierge's: FirebasePushManager is one of its providers. */
typealias CustomIdProvider = o.CustomIdProvider

/** The push tokens as they come, and the ids' manager that is told of each. */
interface PushManager {
    fun getPushTokens(): ConflatedBroadcastChannel<String>

    fun getIdManager(): IdManager
}

/** The ids' manager of FirebasePushManager: its providers' registry, and the sync of the ids after a change. */
interface IdManager {
    fun getProviderRegistry(): ProviderRegistry

    suspend fun syncIds()

    fun interface ProviderRegistry {
        fun register(provider: CustomIdProvider)
    }
}
