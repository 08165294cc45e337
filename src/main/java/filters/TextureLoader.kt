package filters

import android.opengl.GLES30
import android.util.Size
import java.nio.ByteBuffer

/** Uploads the histograms' bins and colour tables as 2D textures (made when the name is -1); each call returns the texture's name. */
object TextureLoader {
    fun loadSingleChannelTexture(data: ByteBuffer, texture: Int, size: Size): Int =
        load(data, texture, size, GLES30.GL_R8, GLES30.GL_RED)

    fun loadRgbaTexture(data: ByteBuffer, texture: Int, size: Size): Int =
        load(data, texture, size, GLES30.GL_RGBA8, GLES30.GL_RGBA)

    /** [data] of four channels with [rgba], else of one. */
    fun loadTexture(data: ByteBuffer, texture: Int, size: Size, rgba: Boolean): Int =
        if (rgba) loadRgbaTexture(data, texture, size) else loadSingleChannelTexture(data, texture, size)

    private fun load(data: ByteBuffer, texture: Int, size: Size, internalFormat: Int, format: Int): Int {
        val name = if (texture == -1) IntArray(1).also { GLES30.glGenTextures(1, it, 0) }[0] else texture
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, name)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE)
        GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE)
        GLES30.glPixelStorei(GLES30.GL_UNPACK_ALIGNMENT, 1)
        data.position(0)
        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, internalFormat, size.width, size.height, 0, format, GLES30.GL_UNSIGNED_BYTE, data)
        return name
    }
}
