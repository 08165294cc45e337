/*
 * Holds a white-balance temperature and tint with their ranges, and turns them into a camera RGGB
 * gain vector. On construction, each value is rescaled from its own range into SCALAR_RANGE. build
 * then mixes a colour along the temperature axis and one along the tint axis, combines the two at
 * weight 0.5, and rescales each 0..255 channel onto a 1..3 gain. Equality, hashing and clone use
 * only the four constructor values.
 */
package o

import android.hardware.camera2.params.RggbChannelVector
import android.util.Range
import com.calmezo.camera.utils.SCALAR_RANGE
import com.calmezo.camera.utils.mix
import com.calmezo.camera.utils.rescale

class RequestSettings(
    val temperature: Float = 6400f,
    val tint: Float = 0f,
    val tempRange: Range<Float> = RANGE_TEMPERATURE,
    val tintRange: Range<Float> = RANGE_TINT
) : Cloneable {

    /**
     * Both scalars are computed once from the constructor values. They are fixed for the object's
     * lifetime and are left out of equals and hashCode because they follow from the compared
     * fields.
     */
    val temperatureScalar = rescale(
        tempRange,
        SCALAR_RANGE,
        temperature
    )
    val tintScalar = rescale(
        tintRange,
        SCALAR_RANGE,
        tint
    )


    /**
     * Builds a new instance from the four constructor values, so the scalars are recomputed rather
     * than copied.
     */
    public override fun clone(): Any = RequestSettings(temperature, tint, tempRange, tintRange)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestSettings) return false

        if (!temperature.equals(other.temperature)) return false
        if (!tint.equals(other.tint)) return false
        if (tempRange != other.tempRange) return false
        if (tintRange != other.tintRange) return false

        return true
    }

    /**
     * Folds the same four values that equals compares, multiplying by 31 at each step, so equal
     * settings hash alike.
     */
    override fun hashCode(): Int {
        var result = temperature.hashCode()
        result = 31 * result + tint.hashCode()
        result = 31 * result + tempRange.hashCode()
        result = 31 * result + tintRange.hashCode()
        return result
    }

    override fun toString(): String {
        return "WhiteBalance(temperature=$temperature, tint=$tint, tempRange=$tempRange, tintRange=$tintRange)"
    }


    /**
     * Default ranges plus the four endpoint colours that build mixes between.
     */
    companion object Presets {

        @JvmField
        val RANGE_TEMPERATURE = Range(2800f, 10000f)
        @JvmField
        val RANGE_TINT = Range(-50f, 50f)

        // Ends of the tint axis.
        private val tintColorsA: FloatArray = floatArrayOf(0f, 127.5f, 0f)
        /**
         * All four endpoint triples keep green at 127.5, so temperature and tint move only red and
         * blue.
         */
        private val tintColorsD: FloatArray = floatArrayOf(255f, 127.5f, 255f)

        // Ends of the temperature axis.
        private val tintColorsB: FloatArray = floatArrayOf(255f, 127.5f, 0f)
        private val tintColorsC: FloatArray = floatArrayOf(0f, 127.5f, 255f)

        fun build(request: RequestSettings): RggbChannelVector {
            // The temperature scalar moves from C toward B, and the tint scalar moves from A
            // toward D. The two resulting colours are then combined with weight 0.5.
            val rgb: FloatArray = mix(
                mix(tintColorsC, tintColorsB, request.temperatureScalar),
                mix(tintColorsA, tintColorsD, request.tintScalar),
                0.5f
            )

            val r = rescale(0f, 255f, 1f, 3f, rgb[0]) //scalar value for r
            val g = rescale(0f, 255f, 1f, 3f, rgb[1]) //scalar value for g
            val b = rescale(0f, 255f, 1f, 3f, rgb[2]) //scalar value for b

            // The green gain is halved across the two green channels of the RGGB vector.
            return RggbChannelVector(r, g / 2f, g / 2f, b)
        }
    }
}
