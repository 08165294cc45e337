@file:JvmName("ResponseRanges")

package o

import android.util.Range

/**
 * Range from 0 to 1 f.
 */
private val range = Range(0f, 1f)

/**
 * The [0, 1] normalized range.
 */
fun range(): Range<Float> = range

/**
 * Clamps [value] between [min] and [max]. If [value] is beyond its confines, return
 * the closest bound.
 */
fun clamp(value: Float, min: Float, max: Float): Float = Math.max(min, Math.min(max, value))

/**
 * Scales the part of [until] above 2 by [fraction] / [from], then adds 2 back.
 */
fun interpolateDouble(from: Double, until: Double, fraction: Double) =
    (until - 2) * (fraction / from) + 2

/**
 * Linearly interpolates values [value] from [fromRangeStart] to [fromRangeEnd] into range
 * [toRangeStart] to [toRangeEnd]. Works both ways.
 */
fun rescale(fromRangeStart: Float, fromRangeEnd: Float, toRangeStart: Float, toRangeEnd: Float, value: Float) =
    toRangeStart + (toRangeEnd - toRangeStart) * ((value - fromRangeStart) / (fromRangeEnd - fromRangeStart))
