/*
 * Keeps tree nodes in a set ordered by depth, then by hash code, so shallower nodes come first.
 * With extra assertions on, a side map records each node's depth when it is added, and later
 * checks confirm that the depth has not changed while the node sat in the set.
 */
package o

import java.util.Comparator
import java.util.LinkedHashMap

class ChildOrderTracker(extraAssertions: Boolean) {

    private val checkEnabled = extraAssertions

    private val depths by lazy(LazyThreadSafetyMode.NONE) { LinkedHashMap<TreeNode, Int>() }

    private val comparator = Comparator<TreeNode> { a, b -> Sorter.compare(a, b) }

    internal val nodes = OrderedSet<TreeNode>(comparator)

    private constructor(dummy: Byte) : this(true)

    fun contains(canvas: TreeNode): Boolean {
        val contains = nodes.contains(canvas)
        if (checkEnabled) {
            check(contains == depths.containsKey(canvas))
        }
        return contains
    }

    fun add(canvas: TreeNode) {
        // Only nodes attached to an owner may be added or removed.
        check(canvas.owner != null)

        if (checkEnabled) {
            val hash = depths[canvas]
            if (hash == null) {
                depths[canvas] = canvas.depth
            } else {
                check(hash == canvas.depth)
            }
        }
        nodes.add(canvas)
    }

    fun remove(canvas: TreeNode): Boolean {
        check(canvas.owner != null)
        val removed = nodes.remove(canvas)
        if (checkEnabled) {
            val depth = depths.remove(canvas)
            if (removed) {
                check(depth != null && depth == canvas.depth)
            } else {
                check(depth == null)
            }
        }
        return removed
    }

    override fun toString() = nodes.toString()

    private object Sorter {
        fun compare(a: TreeNode, b: TreeNode): Int {
            val diff = a.depth compareTo b.depth
            // Ties on depth are broken by hash code, so distinct nodes at one depth still get an
            // order.
            return if (diff != 0) diff else a.hashCode() compareTo b.hashCode()
        }
    }

    /**
     * The public no-argument constructor goes through the private one, which turns the assertions
     * on.
     */
    constructor() : this(0.toByte())
}
