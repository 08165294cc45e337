package o

import com.dormevan.concierge.domain.entities.Id

/**
 * Used to retrieve the known custom IDs.
 */
public interface CustomIdProvider {
    /**
     * Retrieves the set of known custom IDs.
     */
    public suspend fun getCustomIds(): Set<Id.CustomId>
}
