/*
 * Immutable value describing a progress bar: the current value, a float range and a step count.
 * Equality, hashing and toString cover all three fields. The only instance reachable from outside
 * is the companion default, with current 0, range 0 to 0 and steps 0.
 */
package o

class ProgressBarRangeInfo private constructor(
    current: Float,
    range: ValueRange<Float>,
    steps: Int
) {
    @JvmField
    public val current: Float

    @JvmField
    public val range: ValueRange<Float>

    @JvmField
    public val steps: Int

    init {
        // NaN is rejected because NaN != NaN would make equals fail even for the same values.
        require(!current.isNaN()) { "current must not be NaN" }
        this.current = current
        this.range = range
        this.steps = steps
    }

    /**
     * Shorthand used by default, fixing current and steps at zero.
     */
    private constructor(range: ValueRange<Float>) : this(
        0f,
        range, 0
    )

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        if (current != other.current) return false
        if (range != other.range) return false
        if (steps != other.steps) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        // steps is already an Int, so it is folded into the 31-multiplier hash without a hashCode
        // call.
        result = 31 * result + steps
        return result
    }

    public override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=$steps)"
    }

    public companion object {
        @JvmStatic
        public val default: ProgressBarRangeInfo = ProgressBarRangeInfo(
            FloatValueRange(0f, 0f)
        )
    }
}
