/*
 * Lists the sealed subclasses of the internal and external predefined ids once, and tells whether
 * a given internal id class is persisted.
 */
package o

import com.dormevan.concierge.domain.entities.Id
import kotlin.reflect.KClass

object PredefinedIds {
    /**
     * Lists only the direct sealed subclasses, computed once when the object is first used.
     */
    private val internalIdClasses = Id.Predefined.Internal::class.sealedSubclasses
    private val externalIdClasses = Id.Predefined.External::class.sealedSubclasses

    @JvmStatic
    fun internalIdClasses() = internalIdClasses
    @JvmStatic
    fun externalIdClasses() = externalIdClasses

    @JvmStatic
    fun isPersisted(toCheck: KClass<out Id.Predefined.Internal>): Boolean {
        val status = when (toCheck) {
            Id.Predefined.Internal.BackupPersistentId::class -> PersistenceType.BACKUP
            Id.Predefined.Internal.NonBackupPersistentId::class -> PersistenceType.NON_BACKUP
            Id.Predefined.Internal.AndroidId::class -> PersistenceType.NOT_PERSISTED
            else -> throw IllegalStateException("Unknown internal id: ${toCheck.java.name}")
        }

        return status != PersistenceType.NOT_PERSISTED
    }
}
