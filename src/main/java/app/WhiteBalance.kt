/*
 * Runs manual white balance: channel gains and a color-space transform are held in fields and
 * pushed together through controller.applyWhiteBalance. The transform is loaded from and saved to
 * the "wb" preferences as text, and mirrored into the shared CameraState. Gains are sent only once
 * appliedGains is set, which switching to OFF does. After that, select pushes new gains at most
 * every 50 ms. setSaturation rebuilds the transform from baseTransform and applies it immediately.
 */
package app

import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.RggbChannelVector
import android.util.Rational
import java.util.Arrays
import o.RequestSettings as WhiteBalanceSetting
import o.WhiteBalanceMode

class WhiteBalance(controller: CameraController) : CameraFeature(controller) {

    /**
     * Wall-clock time in milliseconds of the last gains push; it drives the throttle.
     */
    private var lastApplyTime: Long = 0L

    /**
     * Stays null until OFF mode is set, and while it is null applyGains sends nothing.
     */
    private var appliedGains: RggbChannelVector? = null

    private var gains: RggbChannelVector = WhiteBalanceDefaults.GAINS

    /**
     * Unscaled transform that setSaturation scales from, so repeated saturation changes don't
     * compound.
     */
    private var baseTransform: ColorSpaceTransform = WhiteBalanceDefaults.TRANSFORM

    private var transform: ColorSpaceTransform = WhiteBalanceDefaults.TRANSFORM

    init {
        // The transform is stored as the text of its 18 numerator/denominator values.
        val saved = controller.context.getSharedPreferences("wb", 0).getString("color_transform", null)
        if (saved != null) {
            val elements = IntArray(18)
            // Strips the brackets and spaces that Arrays.toString writes in saveTransform, then
            // parses each value into the 18-int array.
            saved.removeSurrounding("[", "]").replace(" ", "").split(",").forEachIndexed { index, value ->
                elements[index] = value.toInt()
            }
            transform = ColorSpaceTransform(elements)
            state.transform = transform
        }
        // appliedGains is still null here, so this call sends nothing.
        applyGains(false)
    }

    fun setMode(mode: WhiteBalanceMode) {
        controller.setWhiteBalanceMode(mode)
        state.mode = mode
        when (mode) {
            WhiteBalanceMode.OFF -> {
                // Recording the current gains as applied makes the reset to defaults differ, so
                // applyGains pushes it, unless state.gains already equals the defaults.
                appliedGains = state.gains
                gains = WhiteBalanceDefaults.GAINS
                baseTransform = state.transform
                transform = baseTransform
                saveTransform()
                applyGains(false)
            }
            else -> {}
        }
    }

    fun setDaylight(isDaylight: Boolean) {
        // Daylight changes are taken only in AUTO mode; in any other mode the call returns without
        // effect.
        if (state.mode != WhiteBalanceMode.AUTO) return

        state.isDaylight = isDaylight
        saveTransform()
        controller.setDaylight(isDaylight)
    }

    /**
     * Applies the pending gains if they differ from the applied ones; when throttled, at most once per 50 ms.
     */
    private fun applyGains(throttle: Boolean) {
        // Throttled calls within 50 ms of the last push are dropped, not queued; for example, a
        // call 30 ms after a push is skipped.
        if (throttle && System.currentTimeMillis() - lastApplyTime < 50L) return

        val applied = appliedGains
        if (applied != null && applied != gains) {
            controller.applyWhiteBalance(transform, gains)
            appliedGains = gains
            lastApplyTime = System.currentTimeMillis()
        }
    }

    fun select(setting: WhiteBalanceSetting) {
        gains = WhiteBalanceSetting.gainsOf(setting)
        applyGains(true)
    }

    /**
     * Scales the base transform by a saturation matrix built from the luminance weights 0.3086, 0.6094 and 0.082.
     */
    fun setSaturation(saturation: Float) {
        // getElement takes (column, row), so element0 to element8 come out in row-major order, the
        // order ColorSpaceTransform's array constructor expects.
        val element0 = baseTransform.getElement(0, 0)
        val element1 = baseTransform.getElement(1, 0)
        val element2 = baseTransform.getElement(2, 0)
        val element3 = baseTransform.getElement(0, 1)
        val element4 = baseTransform.getElement(1, 1)
        val element5 = baseTransform.getElement(2, 1)
        val element6 = baseTransform.getElement(0, 2)
        val element7 = baseTransform.getElement(1, 2)
        val element8 = baseTransform.getElement(2, 2)
        // Rational(0, 0) only fills the slots; each one is overwritten below.
        val rationals = Array(9) { Rational(0, 0) }
        val s = saturation.toDouble()
        val inverse = 1.0 - s
        val red = 0.3086 * inverse
        // Each entry is scaled on its own, not by a matrix product, and percentages are truncated.
        // With s = 0.5, red = 0.1543, so the diagonal factor is 65/100 and the off-diagonal factor
        // is 15/100.
        rationals[0] = element0 * Rational(((red + s) * 100.0).toInt(), 100)
        val redPercent = (red * 100.0).toInt()
        rationals[1] = element1 * Rational(redPercent, 100)
        rationals[2] = element2 * Rational(redPercent, 100)
        val green = 0.6094 * inverse
        val greenPercent = (green * 100.0).toInt()
        rationals[3] = element3 * Rational(greenPercent, 100)
        rationals[4] = element4 * Rational(((green + s) * 100.0).toInt(), 100)
        rationals[5] = element5 * Rational(greenPercent, 100)
        // With s = 0.5, blue = 0.041, so bluePercent is 4 and the diagonal factor is 54/100. With
        // s = 1, every off-diagonal factor is 0 and every diagonal factor is 100/100.
        val blue = inverse * 0.082
        val bluePercent = (blue * 100.0).toInt()
        rationals[6] = element6 * Rational(bluePercent, 100)
        rationals[7] = element7 * Rational(bluePercent, 100)
        rationals[8] = element8 * Rational(((blue + s) * 100.0).toInt(), 100)
        // Applied at once, bypassing the throttle and the appliedGains check; the scaled transform
        // is not saved here.
        transform = ColorSpaceTransform(rationals)
        controller.applyWhiteBalance(transform, gains)
    }

    private fun saveTransform() {
        val elements = IntArray(18)
        // Writes the nine numerator/denominator pairs as 18 ints, the format the constructor
        // parses back.
        transform.copyElements(elements, 0)
        val editor = controller.context.getSharedPreferences("wb", 0).edit()
        // apply() queues the preference write without waiting for it to reach disk.
        editor.putString("color_transform", Arrays.toString(elements)).apply()
    }

    /**
     * Multiplies two rationals by multiplying their numerators and their denominators separately.
     */
    private operator fun Rational.times(other: Rational): Rational {
        return Rational(numerator * other.numerator, denominator * other.denominator)
    }

    /**
     * Runnable that passes the controller to CameraController.update when run.
     */
    class UpdateTask(private val controller: CameraController) : Runnable {
        override fun run() {
            CameraController.update(controller)
        }
    }
}
