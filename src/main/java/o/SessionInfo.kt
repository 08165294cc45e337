package o

/** One app session as Pico reports it. */
data class SessionInfo(
    val subtype: String,
    val sessionStartId: String? = null,
    val crashed: Boolean? = null,
    val duration: Double? = null
)
