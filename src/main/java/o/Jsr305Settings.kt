/*
 * Holds an annotation-handling configuration: a global level, an optional migration level and a
 * map of per-annotation levels. Equality, hashing and toString cover exactly these three values,
 * while a lazily built label array and an isIgnoring flag are derived from them once.
 */
package o

import o.getSigAlgName

class Jsr305Settings private constructor(val globalLevel: getSigAlgName, val migrationLevel: getSigAlgName?, userDefined: Map<KeyUsageType, getSigAlgName>) {
    /**
     * The public constructor always passes an empty map, so only the private constructor can
     * supply per-annotation levels.
     */
    constructor(globalLevel: getSigAlgName, migrationLevel: getSigAlgName?) : this(globalLevel, migrationLevel, emptyMap())

    val userDefinedLevels: Map<KeyUsageType, getSigAlgName> = userDefined

    /**
     * Built on first access: the global label, then "under-migration:<label>" if a migration level
     * is set, then "@<key>:<label>" for each map entry. For example, global label A with migration
     * label B gives [A, under-migration:B].
     */
    private val description by lazy {
        buildList<String> {
            add(globalLevel.label)
            migrationLevel?.let { add("under-migration:${it.label}") }
            for ((key, value) in userDefinedLevels) {
                add("@$key:${value.label}")
            }
        }.toTypedArray()
    }

    /**
     * True only when both levels are IGNORE and the map is empty. A null migration level makes it
     * false.
     */
    val isIgnoring = globalLevel == getSigAlgName.IGNORE && migrationLevel == getSigAlgName.IGNORE && userDefinedLevels.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Jsr305Settings) return false

        if (globalLevel != other.globalLevel) return false
        if (migrationLevel != other.migrationLevel) return false
        if (userDefinedLevels != other.userDefinedLevels) return false

        return true
    }

    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        // A null migration level adds 0, matching equals, which treats two nulls as equal.
        result = result * 31 + (migrationLevel?.hashCode() ?: 0)
        result = result * 31 + userDefinedLevels.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel, migrationLevel=$migrationLevel, " +
                "userDefinedLevelForSpecificAnnotation=$userDefinedLevels)"
    }
}
