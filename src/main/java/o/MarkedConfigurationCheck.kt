/*
 * Predicate that is true only when the node's entry exists and its configuration is marked; a null
 * entry or configuration gives false.
 */
package o

internal object MarkedConfigurationCheck : (TreeNode) -> Boolean {
    override fun invoke(extension: TreeNode): Boolean {
        val componentType = extension.findEntry()
        val isArray = componentType?.configuration()?.isMarked ?: false
        return componentType != null && isArray
    }
}
