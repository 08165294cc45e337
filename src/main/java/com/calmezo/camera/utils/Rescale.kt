package com.calmezo.camera.utils

/** Maps [value] of the range [from]..[to] linearly onto [toStart]..[toEnd]. */
fun rescale(from: Int, to: Int, toStart: Float, toEnd: Float, value: Int): Float =
    toStart + (toEnd - toStart) * (value - from) / (to - from)

/** Maps [value] of the range [from]..[to] linearly onto [toStart]..[toEnd]. */
fun rescale(from: Long, to: Long, toStart: Double, toEnd: Double, value: Long): Double =
    toStart + (toEnd - toStart) * (value - from) / (to - from)
