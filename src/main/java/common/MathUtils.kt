package common

/** Small arithmetic of the colour code. */
object MathUtils {
    /** [value] rounded to the nearest whole number. */
    fun roundToInt(value: Double): Int = kotlin.math.round(value).toInt()

    /** [value] held to [min]..[max]. */
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** [value] of [inMin]..[inMax] taken to the same place in [outMin]..[outMax]. */
    fun remap(inMin: Float, inMax: Float, outMin: Float, outMax: Float, value: Float): Float =
        outMin + (value - inMin) / (inMax - inMin) * (outMax - outMin)

    /** The distance from the start of the [index]-th of [count] even steps over [span]. */
    fun spacing(count: Double, span: Double, index: Double): Double = index * span / count
}
