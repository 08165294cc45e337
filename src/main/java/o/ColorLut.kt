package o

import android.graphics.BitmapFactory
import android.graphics.Color
import app.LutFormat

/**
 * A colour look-up table read from a LUT file: the colour that it gives a colour ([map]: the
 * entry of its image that o.LutImage finds, channels guessed by o.LutEdgeFlags) and all of its
 * entries as a 3D table ([table]) of [dimensions].
 */
class ColorLut private constructor(private val image: LutImage) {
    val dimensions = Dimensions(image.sideSize, image.sideSize, image.sideSize)

    fun map(color: Int): Int = image.getLutColor(image.mapColor(color))

    /** The RGBA bytes of each entry, red the fastest, then green, then blue: a 3D texture's order. */
    fun table(): ByteArray {
        val side = image.sideSize
        val step = image.channelScale
        val bytes = ByteArray(side * side * side * 4)
        var i = 0
        for (blue in 0 until side) {
            for (green in 0 until side) {
                for (red in 0 until side) {
                    val color = map(Color.rgb(red * step, green * step, blue * step))
                    bytes[i++] = Color.red(color).toByte()
                    bytes[i++] = Color.green(color).toByte()
                    bytes[i++] = Color.blue(color).toByte()
                    bytes[i++] = 0xFF.toByte()
                }
            }
        }
        return bytes
    }

    /** The entries along each channel. */
    data class Dimensions(val redSize: Int, val greenSize: Int, val blueSize: Int) {
        companion object {
            fun empty(): Dimensions = Dimensions(0, 0, 0)
        }
    }

    companion object {
        /**
         * The LUT file [bytes] in [format]: a bitmap LUT, square or Hald. Bytes that are no image, and
         * the formats of the text LUTs (.cube, .3dl, .lut), whose reader the app doesn't have, throw
         * IllegalArgumentException.
         */
        fun read(bytes: ByteArray, format: LutFormat): ColorLut {
            val kind = when (format) {
                LutFormat.FORMAT_BITMAP_SQUARE -> LutInterpolator.Kind.SQUARE
                LutFormat.FORMAT_BITMAP_HALD -> LutInterpolator.Kind.HALD
                else -> throw IllegalArgumentException("No reader of $format LUTs")
            }
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                ?: throw IllegalArgumentException("The LUT is no image")
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return ColorLut(LutImage(bitmap.width, bitmap.height, pixels, AxisGuess.Factory(::LutEdgeFlags), kind))
        }
    }
}
