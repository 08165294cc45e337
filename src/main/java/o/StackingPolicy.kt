package o

/**
 * Holds a set of float values addressed by location.
 */
internal sealed class StackingPolicy {
    /**
     * Removes all values from the policy.
     */
    abstract fun clear()

    /**
     * Provides the number of available values.
     *
     * @return the number of available value slots.
     */
    abstract fun size(): Int

    /**
     * Provides the ability to set a value at a given [location].
     *
     * @param location the location of the value to be set.
     * @param value the value to be set.
     */
    abstract fun setValue(location: Int, value: Float)

    /**
     * Provides the indicated value from the policy.
     *
     * @param location the location a value should be returned from.
     * @return the value stored at the [location].
     */
    abstract fun getValue(location: Int): Float

    /**
     * Provides a copy of this [StackingPolicy].
     *
     * @return the copy.
     */
    abstract fun snapshot(): StackingPolicy
}
