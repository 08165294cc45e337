/*
 * Extends Callbacks.TypeReference with one method that consumes a LocalCellInfo and returns
 * nothing.
 */
package o

interface AudioAttributesCompat : Callbacks.TypeReference {
    fun getComponentType(localCellInfo: LocalCellInfo)
}
