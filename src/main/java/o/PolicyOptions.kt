/*
 * Holds a set of flags plus a FlagPolicy, compared by value. Two constructor flags default to
 * true, two more are fixed at true, and the policy defaults to Inherit.
 */
package o

class PolicyOptions(
    internal val firstEnabled: Boolean = true,
    internal val secondEnabled: Boolean = true,
    internal val policy: FlagPolicy = FlagPolicy.Inherit
) {
    /**
     * Not constructor parameters, so every instance has true here, yet both still take part in
     * equals and hashCode.
     */
    internal val thirdEnabled: Boolean = true
    internal val fourthEnabled: Boolean = true

    init {
        ArgChecks.verify(policy, "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PolicyOptions) return false

        if (firstEnabled != other.firstEnabled) return false
        if (secondEnabled != other.secondEnabled) return false
        if (policy != other.policy) return false
        if (thirdEnabled != other.thirdEnabled) return false
        if (fourthEnabled != other.fourthEnabled) return false
        return true
    }

    /**
     * Combines the same five fields as equals, in the same order, with multiplier 31, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = firstEnabled.hashCode()
        result = 31 * result + secondEnabled.hashCode()
        result = 31 * result + policy.hashCode()
        result = 31 * result + thirdEnabled.hashCode()
        result = 31 * result + fourthEnabled.hashCode()
        return result
    }
}
