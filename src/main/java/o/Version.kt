/*
 * Immutable version whose major part is fixed at 1. Its parts are packed into one integer code,
 * and that code drives ordering, equality and hashing. The nested Task dispatches an event to a
 * FadingScrollView using counters shared across all Task instances.
 */
package o

class Version private constructor(major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {

    // The major component is always 1; the constructor argument is not stored.
    private val major = 1

    @JvmField
    val code: Int

    init {
        // Each part must lie in 0..255 so its 8-bit field in code does not overlap another;
        // otherwise require throws IllegalArgumentException.
        require(!(this.major !in 0..255 || minor !in 0..255 || patch !in 0..255)) {
            "Version components are out of range: 1.$minor.$patch"
        }
        // For example, 1.7.20 gives 65536 + 1792 + 20 = 67348.
        code = (this.major shl 16) + (this.minor shl 8) + patch
    }

    /**
     * Builds version 1.minor.0.
     */
    constructor(minor: Int) : this(1, minor, 0)

    override fun compareTo(other: Version): Int {
        // Because major is always 1, codes lie between 65536 and 131071, so the subtraction cannot
        // overflow.
        return this.code - other.code
    }

    override fun toString(): String {
        return StringBuilder().append(major).append('.').append(minor).append('.').append(patch)
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        return code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    class Task(private val target: FadingScrollView, private val event: ViewEvents.Event) :
        Runnable {
        override fun run() {
            // Counter arithmetic only picks the path: an even value ends in a NullPointerException.
            val previous = primaryCounter
            val mixed = (previous and 0x27) - (-(-(previous or 0x27))).inv() - 1
            secondaryCounter = mixed % 128
            if (mixed % 2 == 0) {
                FadingScrollView.dispatch(target, event)
                throw NullPointerException()
            }
            FadingScrollView.dispatch(target, event)
            val current = secondaryCounter
            val next = ((current or 0x65) shl 1) - (current xor 0x65)
            primaryCounter = next % 128
        }

        /**
         * These counters are shared by every Task, so each run's path depends on earlier runs.
         */
        private companion object {
            private var primaryCounter = 0
            private var secondaryCounter = 1
        }
    }

    companion object {
        /**
         * Prints as 1.7.20.
         */
        @JvmField
        val CURRENT = Version(1, 7, 20)
    }
}
