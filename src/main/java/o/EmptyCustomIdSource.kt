/*
 * SetSource whose load always returns an empty set of custom IDs.
 */
package o

import com.dormevan.concierge.domain.entities.Id

class EmptyCustomIdSource internal constructor() : SetSource {
    override suspend fun load(): Set<Id.CustomId> = emptySet()
}
