package com.calmezo.filters.cubiform

import android.util.Range

import common.LutCube

/**
 * Contains basic color correction information used by the film filter.
 */
class CubiformRequest {
    /**
     * Shared RGB gamma color correction values.
     */
    var gamma = Gamma()

    /**
     * RGB color corrections.
     */
    var colorCorrection = ColorCorrection()

    /**
     * White balance color correction settings.
     */
    var whiteBalance = WhiteBalance().apply { setScalarWhiteBalance(0.5f, 0.5f) }

    /**
     * Optional film look filter applied to the video.
     */
    var filmLook: FilmLook? = null

    /**
     * Specifies chroma key settings for this video.
     */
    var chromaKey: ChromaKey? = null

    /**
     * Defines chromakey values to pass to the filter.
     */
    class ChromaKey(
        val keyColor: Int = 0xFF00FF00.toInt(),
        val radius: Double = 0.5,
        val feather: Double = 0.5
    )

    class ColorCorrection {
        var saturation: Float = 1f
        var vibrance: Float = 0f

        /**
         * Only setRGBCorrection writes these, so all three channels always change together.
         */
        var redCorrection: Float = 1f
            private set
        var greenCorrection: Float = 1f
            private set
        var blueCorrection: Float = 1f
            private set

        /**
         * Sets the red, green and blue color correction values to use. The default value is 1f.
         */
        fun setRGBCorrection(red: Float, green: Float, blue: Float) {
            redCorrection = red
            greenCorrection = green
            blueCorrection = blue
        }
    }

    class Gamma {
        /**
         * Only setColorPoints writes the points, which keeps colorAdjust in sync with them.
         */
        var colorPointBlack = 0f
            private set
        var colorPointMiddle = 0.5f
            private set
        var colorPointWhite = 1f
            private set

        var shadowBoost = 0f
        var highlightBoost = 0f

        var applyWhitePointCorrection = false
            set(value) {
                field = value
                updateColorAdjust()
            }

        /**
         * Starts at the values the default color points produce, so no update is needed before
         * first use: black 0, middle 0.5, white 1 give (0.5 − 0)·2 = 1, (1 − 0.5)·2 = 1, 0.5 +
         * 1·(−0.5) = 0, and 0.
         */
        var colorAdjust = floatArrayOf(1.0f, 1.0f, 0.0f, 0.0f)
            private set

        /**
         * Sets the black, middle and white color points to use.
         */
        fun setColorPoints(colorPointBlack: Float, colorPointMiddle: Float, colorPointWhite: Float) {
            this.colorPointBlack = colorPointBlack
            this.colorPointMiddle = colorPointMiddle
            this.colorPointWhite = colorPointWhite
            updateColorAdjust()
        }

        /**
         * Elements are overwritten in place rather than reassigned, so a held reference to
         * colorAdjust stays current. With white-point correction on, the identity values are used
         * and the color points are ignored.
         */
        private fun updateColorAdjust() {
            if (applyWhitePointCorrection) {
                colorAdjust[0] = 1f
                colorAdjust[1] = 1f
                colorAdjust[2] = 0f
                colorAdjust[3] = 0f
            } else {
                colorAdjust[0] = (colorPointMiddle - colorPointBlack) * 2.0f
                colorAdjust[1] = (colorPointWhite - colorPointMiddle) * 2.0f
                colorAdjust[2] = (colorPointMiddle + colorAdjust[1] * -0.5).toFloat()
                colorAdjust[3] = colorPointBlack
            }
        }
    }

    class WhiteBalance {
        var temperature: Float = 0f
            private set
        /**
         * Negative temperatures are scaled almost seven times more strongly: −3000 gives −1.2,
         * while 3000 gives 0.18.
         */
        val processedTemperature: Float
            get() = (temperature * if (temperature < 0f) 0.0004 else 0.00006).toFloat()
        var tint: Float = 0f
            private set

        /**
         * Maps the −50..50 tint to −0.5..0.5.
         */
        val processedTint: Float
            get() = tint / 100f

        /**
         * Sets the white balance using scalar values (0..1) that are mapped onto
         * [TEMPERATURE_RANGE] and [TINT_RANGE].
         * @param scalarTemp value from 0 to 1.
         * @param scalarTint value from 0 to 1.
         */
        fun setScalarWhiteBalance(scalarTemp: Float, scalarTint: Float) {
            // Scalars outside 0..1 are clamped to the range ends; 0.5 lands on the midpoint, so a
            // new request starts with temperature 0 and tint 0.
            temperature = TEMPERATURE_RANGE.let {
                it.clamp(it.lower + (it.upper - it.lower) * scalarTemp)
            }
            tint = TINT_RANGE.let {
                it.clamp(it.lower + (it.upper - it.lower) * scalarTint)
            }
        }

        /**
         * Sets the white balance control values to use, clamped to [TEMPERATURE_RANGE] and [TINT_RANGE].
         *
         * When converting to a filter specific value, a factor of 0.00006 is applied to positive temperature
         * values and 0.0004 to negative ones.
         * @param temperature white balance temperature adjustment, -3000..3000.
         * @param tint white balance tint adjustment, -50..50. It gets multiplied with a factor of 0.01.
         */
        fun setWhiteBalance(temperature: Float, tint: Float) {
            this.temperature = TEMPERATURE_RANGE.clamp(temperature)
            this.tint = TINT_RANGE.clamp(tint)
        }

        companion object {
            val TEMPERATURE_RANGE = Range(-3000.0f, 3000.0f)
            val TINT_RANGE = Range(-50.0f, 50.0f)
        }
    }

    /**
     * Defines a cross-polynomial filter, which should be applied to the output as a color correction step.
     */
    class FilmLook {

        enum class FilterType {
            /**
             * Specifies this is a 3D cross-polynomial filter.
             */
            CROSS_POLYNOMIAL,

            /**
             * Specifies this is a 3D LUT filter.
             */
            LUT_3D
        }

        /**
         * The type of filter this is, or null if none has been set.
         */
        var filterType: FilterType? = null
            private set

        internal var cube: LutCube? = null
            private set

        /**
         * Channel curvature values of the cross-polynomial filter.
         */
        internal var a: FloatArray? = null
            private set
        internal var x: FloatArray? = null
            private set
        internal var y: FloatArray? = null
            private set
        internal var z: FloatArray? = null
            private set

        /**
         * Defines a cross-polynomial filter, which should be applied to the output as a color correction step.
         *
         * @param channelCurvature a [6] array containing the specific curves for each color channel.
         * @param x a [12] array containing the filter parameters of the polynomial for the red channel.
         * @param y a [12] array containing the filter parameters of the polynomial for the green channel.
         * @param z a [12] array containing the filter parameters of the polynomial for the blue channel.
         */
        fun setCrossPolynomialFilter(
            channelCurvature: FloatArray,
            x: FloatArray,
            y: FloatArray,
            z: FloatArray
        ) {
            // Sizes are checked before anything is stored, so a failed require leaves the previous
            // filter untouched.
            require(channelCurvature.size == 6) { "channelCurvature needs to be an array of size 6." }
            require(x.size == 12) { "x needs to be an array of size 12." }
            require(y.size == 12) { "y needs to be an array of size 12." }
            require(z.size == 12) { "z needs to be an array of size 12." }

            // The arrays are kept by reference, so later changes made by the caller reach the
            // filter.
            this.a = channelCurvature
            this.x = x
            this.y = y
            this.z = z

            this.filterType = FilterType.CROSS_POLYNOMIAL
        }

        /**
         * Defines a 3D LUT filter, which should be applied to the output as a color correction step.
         */
        fun set3dLUT(cube: LutCube) {
            this.cube = cube

            // Data of the other filter type is not cleared; filterType alone tells which one is
            // current.
            this.filterType = FilterType.LUT_3D
        }
    }
}
