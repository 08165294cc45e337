package o

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

/** The film look that a picture is developed with: a LUT that each pixel goes through; [none] leaves it as the camera took it. */
class FilmLook private constructor(private val lut: ColorLut?) {
    /** The JPEG [jpeg] developed with the look, at the JPEG [quality]. */
    fun develop(jpeg: ByteArray, quality: Int): ByteArray {
        val lut = lut ?: return jpeg
        val picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size) ?: throw IllegalArgumentException("The picture is no JPEG")
        val pixels = IntArray(picture.width * picture.height)
        picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
        for (i in pixels.indices) {
            pixels[i] = lut.map(pixels[i])
        }
        val developed = Bitmap.createBitmap(pixels, picture.width, picture.height, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { developed.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()
    }

    companion object {
        private val NONE = FilmLook(null)

        fun none(): FilmLook = NONE

        fun of(lut: ColorLut): FilmLook = FilmLook(lut)
    }
}
