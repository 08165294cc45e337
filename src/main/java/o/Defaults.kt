package o

// Ignores its argument and always yields Marker.
private val transform: (Callback) -> Marker = { Marker }

// Limits of 0..Int.MAX_VALUE on both axes.
private val maxRange = Measure.Limits.pack(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)

/**
 * Returns the same lambda instance on every call; no new one is allocated.
 */
fun defaultTransform() = transform

fun defaultRange() = maxRange
