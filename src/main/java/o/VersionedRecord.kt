/*
 * Base for records linked through parent and stamped with the current version id when created,
 * copied via assign or create.
 */
package o

abstract class VersionedRecord {
    @JvmField
    var parent: VersionedRecord? = null
    @JvmField
    var versionId = Versions.current().id

    abstract fun assign(value: VersionedRecord)

    abstract fun create(): VersionedRecord
}
