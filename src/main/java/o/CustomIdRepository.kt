/*
 * Declares lookup, update and listing of custom IDs; Factory.create always builds a
 * DefaultCustomIdRepository.
 */
package o

interface CustomIdRepository {
    object Factory {
        fun create(): CustomIdRepository {
            return DefaultCustomIdRepository()
        }
    }

    suspend fun findCustomId(value: String): ApiResult<SonyCameraInfo.SonyWbMode, com.dormevan.concierge.domain.entities.Id.CustomId>

    fun applyUpdate(update: CustomIdUpdate)

    suspend fun getCustomIds(): Set<com.dormevan.concierge.domain.entities.Id.CustomId>

    companion object {
        // Lets callers reach Factory through the interface itself.
        val factory =
            Factory
    }
}
