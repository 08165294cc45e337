package com.calmezo.filters.cubiform

import android.graphics.Color
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Translates an RGB [Color] to an Lch [DoubleArray].
 */
internal fun translateRGBToLCh(color: Int) = translateRGBToLCh(Color.red(color), Color.green(color), Color.blue(color))

/**
 * Translates sRGB [red], [green] and [blue] values to an Lch [DoubleArray].
 */
fun translateSRGBToLCh(red: Double, green: Double, blue: Double): DoubleArray {
    val lab = translateSRGBToLAB(red, green, blue)
    val h = atan2(lab[2], lab[1]) * (180 / PI)
    // Chroma passes through Float, so it carries only single precision. The atan2 hue lies in
    // −180..180 and is shifted to 0..360, e.g. −90 becomes 270.
    return doubleArrayOf(lab[0], sqrt((lab[1] * lab[1] + lab[2] * lab[2]).toFloat().toDouble()),
            if (h < 0) 360 + h else h)
}

/**
 * Translates RGB [red], [green] and [blue] values to an Lch [DoubleArray].
 */
internal fun translateRGBToLCh(red: Int, green: Int, blue: Int): DoubleArray {
    val lab = translateRGBToLAB(red, green, blue)
    val h = atan2(lab[2], lab[1]) * (180 / PI)
    return doubleArrayOf(
            lab[0], sqrt((lab[1] * lab[1] + lab[2] * lab[2]).toFloat().toDouble()), if (h < 0) 360 + h else h)
}

/**
 * Translates an RGB [Color] to an Lab [DoubleArray].
 */
internal fun translateRGBToLAB(color: Int) = translateRGBToLAB(Color.red(color), Color.green(color), Color.blue(color))

/**
 * Translates sRGB [red], [green] and [blue] values to Lab [DoubleArray].
 */
fun translateSRGBToLAB(red: Double, green: Double, blue: Double): DoubleArray {
    val xyzColor = translateSRGBToXYZ(red, green, blue)
    return translateXYZToLAB(xyzColor[0], xyzColor[1], xyzColor[2])
}

/**
 * Translates RGB [red], [green] and [blue] values to Lab [DoubleArray].
 */
internal fun translateRGBToLAB(red: Int, green: Int, blue: Int): DoubleArray {
    val xyzColor = translateRGBToXYZ(red, green, blue)
    return translateXYZToLAB(xyzColor[0], xyzColor[1], xyzColor[2])
}

/**
 * Translates X, Y Z values to Lab [DoubleArray].
 */
fun translateXYZToLAB(x: Double, y: Double, z: Double): DoubleArray {
    val result = DoubleArray(3)
    // Dividing by the D65 white makes white 1 on each axis, so Y = 100 gives L = 116 − 16 = 100.
    var xD = x / XYZ_WHITE_REFERENCE_X
    var yD = y / XYZ_WHITE_REFERENCE_Y
    var zD = z / XYZ_WHITE_REFERENCE_Z

    xD = pivotXyzComponent(xD)
    yD = pivotXyzComponent(yD)
    zD = pivotXyzComponent(zD)

    result[0] = max(0.0, 116 * yD - 16)
    result[1] = 500 * (xD - yD)
    result[2] = 200 * (yD - zD)
    return result
}

/**
 * Translates sRGB [sr] and [sg], [sb] values to the XYZ color space as [DoubleArray].
 */
fun translateSRGBToXYZ(sr: Double, sg: Double, sb: Double): DoubleArray {
    // Piecewise sRGB decoding expects 0..1 input: a linear part below 0.04045, a 2.4 power curve
    // above.
    val result = DoubleArray(3)

    // Assuming sRGB (D65)
    val r = if (sr < 0.04045)
        sr / 12.92
    else
         ((sr + 0.055) / 1.055).pow(2.4)

    val g = if (sg < 0.04045)
        sg / 12.92
    else
         ((sg + 0.055) / 1.055).pow(2.4)


    val b = if (sb < 0.04045)
        sb/ 12.92
    else
         ((sb + 0.055) / 1.055).pow(2.4)

    // Matrix
    result[0] = 100 * (r * 0.4124 + g * 0.3576 + b * 0.1805)
    // Scaled by 100 so white (1, 1, 1) has Y = 100, matching XYZ_WHITE_REFERENCE_Y.
    result[1] = 100 * (r * 0.2126 + g * 0.7152 + b * 0.0722)
    result[2] = 100 * (r * 0.0193 + g * 0.1192 + b * 0.9505)

    return result
}

/**
 * Translates RGB [r] and [g], [b] values (0..255) to the XYZ color space as [DoubleArray].
 */
internal fun translateRGBToXYZ(r: Int, g: Int, b: Int): DoubleArray {
    // Same conversion as translateSRGBToXYZ after dividing each 0..255 channel by 255.
    val result = DoubleArray(3)
    // Assuming sRGB (D65)
    val r1 = if ((r.toDouble() / 255) < 0.04045)
        (r.toDouble() / 255) / 12.92
    else
         (((r.toDouble() / 255) + 0.055) / 1.055).pow(2.4)

    val g1 = if ((g.toDouble() / 255) < 0.04045)
        (g.toDouble() / 255) / 12.92
    else
         (((g.toDouble() / 255) + 0.055) / 1.055).pow(2.4)


    val b1 = if ((b.toDouble() / 255) < 0.04045)
        (b.toDouble() / 255) / 12.92
    else
         (((b.toDouble() / 255) + 0.055) / 1.055).pow(2.4)

    // Matrix
    result[0] = 100 * (r1 * 0.4124 + g1 * 0.3576 + b1 * 0.1805)
    result[1] = 100 * (r1 * 0.2126 + g1 * 0.7152 + b1 * 0.0722)
    result[2] = 100 * (r1 * 0.0193 + g1 * 0.1192 + b1 * 0.9505)

    return result
}

/**
 * Blends two ARGB [Color] (0..255) values according to the mix [ratio].
 */
fun blendARGB(color1: Int, color2: Int, ratio: Float): Int {
    val inverseRatio = 1f - ratio
    val a = (Color.alpha(color1) * inverseRatio) + (Color.alpha(color2) * ratio)
    val r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio)
    val g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio)
    val b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio)
    // toInt truncates, e.g. 0 and 255 at ratio 0.5 give 127. Ratio 0 returns the channels of
    // color1, ratio 1 those of color2.
    return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
}

private const val XYZ_WHITE_REFERENCE_X = 95.047
private const val XYZ_WHITE_REFERENCE_Y = 100.0
private const val XYZ_WHITE_REFERENCE_Z = 108.883
private const val XYZ_EPSILON = 0.008856
private const val XYZ_KAPPA = 903.3

/**
 * Below the epsilon the cube root is replaced by a linear segment; 0 maps to 16/116, giving L = 0.
 */
private fun pivotXyzComponent(component: Double): Double =
        if (component > XYZ_EPSILON) component.pow(1.0 / 3.0) else (XYZ_KAPPA * component + 16) / 116

/**
 * Shortest angle between two hues, 0..180; the modulo lets hues outside 0..360 compare, e.g. 350
 * and 10 give 20, −5 and 355 give 0.
 */
fun hueDistance(h1: Double, h2: Double): Double {
    val diff = abs(h1 - h2) % 360.0
    return if (diff > 180.0) 360.0 - diff else diff
}
