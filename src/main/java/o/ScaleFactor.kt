/*
 * Packs a horizontal and vertical Float scale into one Long, X in the upper 32 bits and Y in the
 * lower, and reads each half back with Float.fromBits. One sentinel Long marks the pair as
 * unspecified, and both accessors and toString reject it. The nested mutable TreeState holds node
 * links and counters.
 */
package o

/**
 * An immutable horizontal and vertical scale packed into a single [Long].
 */
inline class ScaleFactor(
    private val packedValue: Long
) {
    /**
     * Throws IllegalStateException on the sentinel; for example, upper bits 0x3F800000 yield 1.0f.
     */
    val scaleX: Float
        get() {
            check(packedValue != Unspecified) { "ScaleFactor is unspecified" }
            // The horizontal component lives in the upper 32 bits.
            return Float.fromBits((packedValue shr 32).toInt())
        }

    /**
     * toInt keeps only the low 32 bits, so the X half never leaks into Y.
     */
    val scaleY: Float
        get() {
            check(packedValue != Unspecified) { "ScaleFactor is unspecified" }
            // The vertical component lives in the lower 32 bits.
            return Float.fromBits(packedValue.toInt())
        }

    /**
     * Reads both accessors, so an unspecified value throws here too.
     */
    override fun toString() = when {
        else -> "ScaleFactor(${Measure.Limits.format(scaleX)}, ${Measure.Limits.format(scaleY)})"
    }

    companion object {

        // Both halves hold the bits of Float.NaN.
        private val Unspecified: Long = 9205357640488583168L
    }

    class TreeState {

        @JvmField var children: ArrayList<DescriptorVisitor>? = null
        @JvmField var count: Int = 0
        @JvmField var depth: Int = 0
        @JvmField var end: Int = 0
        @JvmField var flag: Boolean = false
        @JvmField var head: DescriptorVisitor? = null
        @JvmField var isDirty: Boolean = false

        /**
         * Being private, it leaves the three-argument constructor as the only way to build a
         * TreeState outside this class.
         */
        private constructor()

        @JvmField var parent: DescriptorVisitor? = null
        @JvmField var previous: DescriptorVisitor? = null
        @JvmField var right: DescriptorVisitor? = null
        @JvmField var size: Int = 0
        @JvmField var start: Int = 0
        @JvmField var level: Int = 0
        @JvmField var left: DescriptorVisitor? = null
        @JvmField var next: DescriptorVisitor? = null
        @JvmField var isLeaf: Boolean = false
        @JvmField var isRoot: Boolean = false
        @JvmField var isVisible: Boolean = false
        @JvmField var weight: Float = 0.0f
        @JvmField var node: DescriptorVisitor? = null

        /**
         * Only node, depth and flag are set; every other field keeps its declared default of null,
         * 0 or false.
         */
        constructor(node: DescriptorVisitor, depth: Int, flag: Boolean) {
            weight = 0.0f
            this.node = node
            this.depth = depth
            this.flag = flag
        }
    }
}
