/*
 * Wraps an Int as a closed set of two announcement modes, polite and assertive, each with a
 * readable name from toString.
 */
package o

@JvmInline
value class AnnouncementMode private constructor(private val value: Int) {
    companion object {
        val POLITE = AnnouncementMode(0)

        val ASSERTIVE = AnnouncementMode(1)
    }

    override fun toString(): String {
        return when (this) {
            POLITE -> "Polite"
            ASSERTIVE -> "Assertive"
            else -> "Unknown"
        }
    }
}
