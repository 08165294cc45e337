/*
 * Builds a grid by linking the edges of child entries through DescriptorVisitor.link. copyFrom
 * copies only the scalar settings after the superclass copy; the cell, guide and dimension arrays
 * and the constraints list are not copied. In mode 2, solve chains the rows entries horizontally
 * between this solver's left and right edges and the columns entries vertically between top and
 * bottom. It then pins each cell's left and right edges to one rows entry and its top and bottom
 * edges to one columns entry. Every solve ends by clearing needsSolve.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import java.util.HashMap
import kotlin.math.max

class GridSolver : Solver() {
    /**
     * The grid's children, read in row-major order, or in column-major order when flow is 1.
     */
    private var  cells: Array<DescriptorVisitor?>? = null
    private var  firstSlot: Int = -1
    private var  lastSlot: Int = -1
    private var  leftSlot: Int = -1
    private var  rightSlot: Int = -1
    private var  topSlot: Int = -1
    private var  bottomSlot: Int = -1
    private var  startWeight: Float = 0.5f
    private var  endWeight: Float = 0.5f
    private var  leftWeight: Float = 0.5f
    private var  rightWeight: Float = 0.5f
    private var  topWeight: Float = 0.5f
    private var  bottomWeight: Float = 0.5f
    /**
     * Margins placed between consecutive chained entries: hGap in the horizontal chain, vGap in
     * the vertical one.
     */
    private var  hGap: Int = 0
    private var  vGap: Int = 0
    private var  horizontalMode: Int = 2
    private var  verticalMode: Int = 2
    /**
     * solve builds grid links only when this is 2.
     */
    private var  mode: Int = 0
    private var  order: Int = -1
    private var  flow: Int = 0

    private val constraints: MutableList<Constraint> = ArrayList()

    private var  columns: Array<DescriptorVisitor?>? = null
    private var  rows: Array<DescriptorVisitor?>? = null
    /**
     * Holds the column count at index 0 and the row count at index 1; mode 2 does nothing while
     * this, rows or columns is null.
     */
    private var  dimensions: IntArray? = null

    override fun copyFrom(other: DescriptorVisitor, map: HashMap<DescriptorVisitor, DescriptorVisitor>) {
        super.copyFrom(other, map)

        other as GridSolver

        firstSlot = other.firstSlot
        lastSlot = other.lastSlot
        leftSlot = other.leftSlot
        rightSlot = other.rightSlot
        topSlot = other.topSlot
        bottomSlot = other.bottomSlot
        startWeight = other.startWeight
        endWeight = other.endWeight
        leftWeight = other.leftWeight
        rightWeight = other.rightWeight
        topWeight = other.topWeight
        bottomWeight = other.bottomWeight
        hGap = other.hGap
        vGap = other.vGap
        horizontalMode = other.horizontalMode
        verticalMode = other.verticalMode
        mode = other.mode
        order = other.order
        flow = other.flow
    }

    override fun solve(scope: Scope, flag: Boolean) {
        super.solve(scope, flag)

        // A reversed reference makes the horizontal chain start from the last rows entry, with a
        // start ratio of 1 - startWeight.
        val begin = reference != null && (reference as ReversibleNode).isReversed

        when (mode) {
            0 -> {
                if (constraints.size > 0) {
                    constraints[0]
                }
            }
            1   -> {
                for (i in 0 until constraints.size) {
                    constraints[i]
                }
            }
            2   -> {

                val constraints = dimensions
                val rows = rows
                val columns = columns

                if (constraints != null && rows != null && columns != null) {
                    val columnCount = constraints[0]
                    val rowCount    = constraints[1]

                    var last: DescriptorVisitor? = null

                    var weight = startWeight

                    // Example: with columnCount 3 and a reversed reference, rows[2], rows[1] and
                    // rows[0] are visited in that order, so rows[2] is linked to the left edge.
                    for (counter in 0 until columnCount) {
                        val index: Int

                        if (begin) {
                            index = columnCount - counter - 1
                            weight = 1.0f - startWeight
                        } else {
                            index = counter
                        }

                        val current = rows[index]

                        // 8 marks an entry that takes no part in the layout
                        if (current == null || current.status == 8) {
                            continue
                        }

                        // The first visited entry anchors the chain and receives firstSlot and the
                        // ratio; if that entry is skipped, no entry receives them.
                        if (counter == 0) {
                            current.link(current.left, left, 0)
                            current.startSlot = firstSlot
                            current.startRatio = weight
                        }

                        if (counter == columnCount - 1) {
                            current.link(current.right, right, 0)
                        }

                        // last is set only by entries that were not skipped, so each visible entry
                        // links both ways to the previous visible one, with hGap on the forward
                        // link.
                        if (counter > 0 && last != null) {
                            current.link(current.left, last.right, hGap)
                            last.link(last.right, current.left, 0)
                        }

                        last = current
                    }

                    last = null

                    // The vertical chain always runs in array order, and its first entry takes
                    // lastSlot and endWeight.
                    for (counter in 0 until rowCount) {
                        val current = columns[counter]

                        if (current == null || current.status == 8) {
                            continue
                        }

                        if (counter == 0) {
                            current.link(current.top, top, 0)
                            current.slot = lastSlot
                            current.weight = endWeight
                        }

                        if (counter == rowCount - 1) {
                            current.link(current.bottom, bottom, 0)
                        }

                        if (counter > 0 && last != null) {
                            current.link(current.top, last.bottom, vGap)
                            last.link(last.bottom, current.top, 0)
                        }

                        last = current
                    }

                    for (counter in 0 until columnCount) {
                        for (counter2 in 0 until rowCount) {

                            // Example: with 3 columns and 2 rows, the cell at column 1, row 1 is
                            // index 1*3+1 = 4, or 1*2+1 = 3 when flow is 1.
                            var index = counter2 * columnCount + counter

                            if (flow == 1) {
                                index = counter * rowCount + counter2
                            }

                            // cells must be set whenever mode 2 has all three arrays; indexes past
                            // its end are skipped.
                            val cells = cells!!

                            if (index >= cells.size) {
                                continue
                            }

                            val current = cells[index]

                            if (current != null && current.status != 8) {
                                // The rows entry at counter and the columns entry at counter2 must
                                // be non-null for every visible cell that is not itself that
                                // entry.
                                val row     = rows   [counter]
                                val column  = columns[counter2]

                                if (current !== row) {
                                    current.link(current.left,  row!!.left,  0)
                                    current.link(current.right, row.right, 0)
                                }

                                if (current !== column) {
                                    current.link(current.top,    column!!.top,    0)
                                    current.link(current.bottom, column.bottom, 0)
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                for (i in 0 until constraints.size) {
                    constraints[i]
                }
            }
        }

        needsSolve = false
    }

    /**
     * Wraps a Slot in a ValueHolder created by StateFactory; count and setSlot need that handle,
     * which only the two-argument constructor creates.
     */
    class Constraint : Countable {
        private var predicate: Predicate<Slot, Boolean>? = null

        private var handle: ValueHolder? = null

        constructor(slot: Int, predicate: Predicate<Slot, Boolean>?) {
            this.predicate = predicate
            handle = StateFactory.INSTANCE.create(Slot.of(slot), null)
        }

        constructor()

        override val count: Int
            get() = ((handle as ValueSource).component1() as Slot).count

        fun setSlot(slot: Int) {
            handle!!.put(Slot.of(slot))
        }

        companion object {
            /**
             * Prepends an empty animator lasting until the latest end of the given animators,
             * then plays them all together.
             */
            @JvmStatic
            fun withLeadingDelay(set: AnimatorSet, list: MutableList<Animator>) {
                // Example: one animator with start delay 100 and duration 200 and another with 0
                // and 250 give a delay of 300.
                var delay = 0L

                list.forEach {
                    delay = max(delay, it.startDelay + it.duration)
                }

                // The placeholder goes in at index 0 of the caller's list, which is changed in
                // place.
                val animator: Animator = ValueAnimator.ofInt(0, 0)
                animator.duration = delay
                list.add(0, animator)

                set.playTogether(list)
            }
        }
    }
}
