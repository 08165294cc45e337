/*
 * Reads a Boolean flag for a key from the first config the provider emits, and returns false when
 * the outcome fails or the value is null.
 */
package o

import kotlinx.coroutines.flow.first

class SessionStore(private val configProvider: ConfigProvider<SessionStoreConfig>) : SessionSource {
    override suspend fun isSessionActive(key: String): Boolean {
        val preferenceKey = SessionStoreConfig.Transform<Boolean>(key)
        val result = runCatchingOutcome {
            SessionFlow(configProvider.data(), preferenceKey).first()
        }
        val value = if (result is Outcome.Success) result.value else null
        return value ?: false
    }
}
