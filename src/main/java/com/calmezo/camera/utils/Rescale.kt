package com.calmezo.camera.utils

import android.util.Range

/** Maps [value] of the range [from]..[to] linearly onto [toStart]..[toEnd]. */
fun rescale(from: Int, to: Int, toStart: Float, toEnd: Float, value: Int): Float =
    toStart + (toEnd - toStart) * (value - from) / (to - from)

/** Maps [value] of the range [from]..[to] linearly onto [toStart]..[toEnd]. */
fun rescale(from: Long, to: Long, toStart: Double, toEnd: Double, value: Long): Double =
    toStart + (toEnd - toStart) * (value - from) / (to - from)

/** The range of a scalar: 0 to 1 (o/ResponseRanges.kt's range). */
@JvmField
val SCALAR_RANGE: Range<Float> = o.range()

/** Maps [value] of the range [from] linearly onto the range [to] (o/ResponseRanges.kt's rescale); a value outside [from] maps outside [to]. */
fun rescale(from: Range<Float>, to: Range<Float>, value: Float): Float =
    o.rescale(from.lower, from.upper, to.lower, to.upper, value)

/** Each element of [x] mixed with the one of [y] by [a]: x·(1 − a) + y·a (GLSL's mix). */
fun mix(x: FloatArray, y: FloatArray, a: Float): FloatArray = FloatArray(x.size) { x[it] * (1f - a) + y[it] * a }
