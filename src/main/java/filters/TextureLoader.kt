package filters

import android.util.Size
import java.nio.ByteBuffer
import o.OpenGlUtils

/** The histograms' texture uploads, under the names that HistogramFilter calls: OpenGlUtils' (made when the name is -1; each call returns the texture's name). */
object TextureLoader {
    fun loadSingleChannelTexture(data: ByteBuffer, texture: Int, size: Size): Int = OpenGlUtils.loadRedTexture(data, texture, size)

    fun loadRgbaTexture(data: ByteBuffer, texture: Int, size: Size): Int = OpenGlUtils.loadRgbaTexture(data, texture, size)

    /** One channel, sampled exactly unless [linear]. */
    fun loadTexture(data: ByteBuffer, texture: Int, size: Size, linear: Boolean): Int = OpenGlUtils.loadRedTexture(data, texture, size, linear)
}
