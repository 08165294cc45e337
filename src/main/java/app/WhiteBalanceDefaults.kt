package app

import android.hardware.camera2.params.ColorSpaceTransform
import android.hardware.camera2.params.RggbChannelVector
import android.util.Rational
import o.RequestSettings

/** The colours before any is chosen by hand: the gains of the default white balance setting, and no colour transform. */
object WhiteBalanceDefaults {
    @JvmField
    val GAINS: RggbChannelVector = RequestSettings.build(RequestSettings())

    @JvmField
    val TRANSFORM: ColorSpaceTransform = ColorSpaceTransform(
        arrayOf(
            Rational(1, 1), Rational(0, 1), Rational(0, 1),
            Rational(0, 1), Rational(1, 1), Rational(0, 1),
            Rational(0, 1), Rational(0, 1), Rational(1, 1)
        )
    )
}

/** The gains of the white balance [setting] (its temperature and tint). */
fun RequestSettings.Presets.gainsOf(setting: RequestSettings): RggbChannelVector = build(setting)
