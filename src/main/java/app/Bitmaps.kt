/*
 * Builds Android bitmaps from the app's integer config codes and AppColorSpace values.
 * createBitmap converts the config through Conversions.toBitmapConfig and the color space through
 * toFrameworkColorSpace, which matches the space against the NamedColorSpaces entries and resolves
 * the matching framework ColorSpace.Named constant.
 */
package app

import android.graphics.Bitmap
import android.graphics.ColorSpace

object Bitmaps {

    /**
     * Creates a bitmap of the given `width` and `height`, with the config for `config`
     * and the framework color space matching `colorSpace`.
     */
    @JvmStatic
    fun createBitmap(
        width: Int,
        height: Int,
        config: Int,
        hasMips: Boolean,
        colorSpace: AppColorSpace
    ): Bitmap = Bitmap.createBitmap(null, width, height, Conversions.toBitmapConfig(config), hasMips, toFrameworkColorSpace(colorSpace))

    @JvmStatic
    fun toFrameworkColorSpace(colorSpace: AppColorSpace): ColorSpace {
        // The branches are checked from top to bottom, and each compares colorSpace with equals
        // against the value its accessor returns, so the first equal entry wins. Any space not
        // listed, such as a custom one, falls back to sRGB rather than failing.
        val named = when (colorSpace) {
            NamedColorSpaces.srgb() -> ColorSpace.Named.SRGB
            NamedColorSpaces.aces() -> ColorSpace.Named.ACES
            NamedColorSpaces.acescg() -> ColorSpace.Named.ACESCG
            NamedColorSpaces.adobeRgb() -> ColorSpace.Named.ADOBE_RGB
            NamedColorSpaces.bt2020() -> ColorSpace.Named.BT2020
            NamedColorSpaces.bt709() -> ColorSpace.Named.BT709
            NamedColorSpaces.cieLab() -> ColorSpace.Named.CIE_LAB
            NamedColorSpaces.cieXyz() -> ColorSpace.Named.CIE_XYZ
            NamedColorSpaces.dciP3() -> ColorSpace.Named.DCI_P3
            NamedColorSpaces.displayP3() -> ColorSpace.Named.DISPLAY_P3
            NamedColorSpaces.extendedSrgb() -> ColorSpace.Named.EXTENDED_SRGB
            NamedColorSpaces.linearExtendedSrgb() -> ColorSpace.Named.LINEAR_EXTENDED_SRGB
            NamedColorSpaces.linearSrgb() -> ColorSpace.Named.LINEAR_SRGB
            NamedColorSpaces.ntsc1953() -> ColorSpace.Named.NTSC_1953
            NamedColorSpaces.proPhotoRgb() -> ColorSpace.Named.PRO_PHOTO_RGB
            NamedColorSpaces.smpteC() -> ColorSpace.Named.SMPTE_C
            else -> ColorSpace.Named.SRGB
        }
        // ColorSpace.get turns the named constant into the framework ColorSpace object that the
        // bitmap is created with.
        return ColorSpace.get(named)
    }
}
