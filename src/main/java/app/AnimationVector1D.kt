/*
 * Provides a one-component animation vector whose float lives at index 0. Any other index reads as
 * 0.0f, and writes to it are ignored.
 */
package app

/**
 * [AnimationVector1D] represents a 1-dimensional value in an animation.
 */
class AnimationVector1D(initVal: Float) : AnimationVector(0) {

    /**
     * Float value of this [AnimationVector1D]
     */
    var value: Float = initVal

    override val size = 1

    /**
     * An index such as 1 or -1 returns 0.0f instead of throwing.
     */
    override fun get(index: Int): Float = if (index == 0) {
        value
    } else {
        0.0f
    }

    override fun set(index: Int, value: Float) {
        if (index == 0) {
            this.value = value
        }
    }

    override fun reset() {
        value = 0.0f
    }

    override fun newVector(): AnimationVector = AnimationVector1D(0.0f)

    /**
     * Equality and hash depend only on the float, so two vectors holding 2.5f are equal.
     */
    override fun equals(other: Any?): Boolean = (other is AnimationVector1D && other.value == value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "AnimationVector1D: value = $value"
}
