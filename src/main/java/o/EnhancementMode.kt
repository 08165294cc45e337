package o

/** The camera's edge enhancement (EDGE_MODE) that the camera screen's toggle sets. */
internal enum class EnhancementMode(internal val value: Int) {
    OFF(0),
    FAST(1)
}
