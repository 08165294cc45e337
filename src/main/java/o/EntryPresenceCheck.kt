/*
 * Predicate that is true exactly when findEntry on the given node returns an entry.
 */
package o

internal object EntryPresenceCheck : (TreeNode) -> Boolean {
    override fun invoke(extension: TreeNode): Boolean {
        val componentType = extension.findEntry()
        return componentType != null
    }
}
