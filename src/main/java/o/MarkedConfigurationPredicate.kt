/*
 * Same test as MarkedConfigurationCheck: true only when findEntry returns an entry whose
 * configuration reports isMarked.
 */
package o

internal object MarkedConfigurationPredicate : (TreeNode) -> Boolean {
    override fun invoke(extension: TreeNode): Boolean {
        val componentType = extension.findEntry()
        val isArray = componentType?.configuration()?.isMarked ?: false
        return componentType != null && isArray
    }
}
