/*
 * Draws a bitmap as a one-texture shader stage. It supplies a GLSL call to bitmapLoader, looks up
 * its uniforms in initialize and uploads the bitmap there. updateBitmap and applyUniforms both
 * lock on the filter, so a new bitmap from updateBitmap is swapped in and flagged as a whole, then
 * uploaded by the next applyUniforms before it binds the texture and sets the alpha, flip and
 * rotate uniforms. initialize must run before applyUniforms so that the locations and the texture
 * unit are set.
 */
package app

import android.graphics.Bitmap
import android.opengl.GLES31
import o.GlUtils
import o.ShaderTexts as StringRegistry

class BitmapShaderFilter private constructor(
    private val width: Int,
    private val height: Int,
    verticalFlip: Boolean,
    rotate: Boolean
) : ShaderFilter() {

    constructor(width: Int, height: Int) : this(width, height, false, false)

    private var pendingUpload: Boolean = false
    private var bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    /**
     * Stays -1 until a texture is loaded and goes back to -1 after release. The current value is
     * passed to GlUtils.loadTexture, and its result replaces it.
     */
    private var textureId: Int = -1
    var alpha: Float = 1f
    private var textureLocation = 0
    private var alphaLocation = 0
    private var textureIndex = 0
    private var verticalFlip: Boolean
    private var verticalFlipLocation = 0
    private var rotate: Boolean
    private var rotateLocation = 0

    init {
        this.verticalFlip = false
        this.rotate = false
    }

    fun updateBitmap(bitmap: Bitmap) {
        synchronized(this) {
            // Scales the input to the filter's fixed width and height with filtering, so the
            // texture size never follows the caller's bitmap. The flag tells applyUniforms to
            // upload it on the GL thread.
            this.bitmap = Bitmap.createScaledBitmap(bitmap, this@BitmapShaderFilter.width, height, true)
            pendingUpload = true
        }
    }

    /**
     * Gets the source by reflection: decodeString builds a class name and a method name from
     * stringData, and the method taking an int is invoked on the registry with the single argument
     * 6. A null result becomes an empty string.
     */
    override fun getShaderSource(): String {
        val registry = StringRegistry.instance
        try {
            val args = arrayOf<Any?>(6)
            val classByte = stringData[28]
            val nextByte = (classByte + 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeString(classByte.toShort(), nextByte, nextByte.toShort(), className)
            val type = Class.forName(className[0] as String)
            val methodByte = stringData[34]
            val methodName = arrayOfNulls<Any>(1)
            decodeString(15, methodByte, methodByte.toShort(), methodName)
            // The method is resolved by reflection from the encoded names.
            val entity = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                .invoke(registry, *args) as String?
            return entity ?: ""
        } catch (e: Throwable) {
            // Rethrows the cause, such as the exception thrown inside the invoked method, instead
            // of the reflection wrapper.
            throw e.cause ?: e
        }
    }

    override fun getShaderCall(): String {
        return "\tpixel = bitmapLoader(pixel,coordinates);\r\n"
    }

    override fun getTextureCount(): Int {
        return 1
    }

    override fun initialize(programId: Int, vararg textureIds: Int) {
        if (textureIds.isEmpty()) throw IllegalArgumentException("${1} textures are required.")
        this.alphaLocation = GLES31.glGetUniformLocation(programId, "bitmapAlpha")
        this.textureLocation = GLES31.glGetUniformLocation(programId, "bitmapTexture")
        this.verticalFlipLocation = GLES31.glGetUniformLocation(programId, "bitmap_verticalFlip")
        this.rotateLocation = GLES31.glGetUniformLocation(programId, "bitmap_rotate")
        // The first id is used as a texture unit index, so the unit is GL_TEXTURE0 plus that
        // value, not a texture name.
        this.textureIndex = textureIds[0]
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureIndex)
        textureId = GlUtils.loadTexture(bitmap, textureId)
        GlUtils.checkGlError("Texture bind")
    }

    override fun prepare() {}

    override fun applyUniforms() {
        // Holding the lock keeps updateBitmap from replacing the bitmap or flag midway through an
        // upload. The upload is done at most once per update because the flag is cleared
        // afterwards.
        synchronized(this) {
            if (pendingUpload) {
                GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureIndex)
                textureId = GlUtils.loadTexture(bitmap, textureId)
                GlUtils.checkGlError("")
                pendingUpload = false
            }
            GLES31.glUniform1f(alphaLocation, alpha)
            GLES31.glUniform1i(textureLocation, textureIndex)
            GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureIndex)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textureId)
            // The shader takes these booleans as float uniforms, 1 for true and 0 for false.
            GLES31.glUniform1f(verticalFlipLocation, (if (verticalFlip) 1f else 0f))
            GLES31.glUniform1f(rotateLocation, (if (rotate) 1f else 0f))
        }
    }

    override fun release() {
        GLES31.glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = -1
        pendingUpload = false
    }

    companion object {
        @JvmField
        val stringData: ByteArray = byteArrayOf()

        @JvmField
        val stringMarker: Int = 82

        // Decodes a string from stringData into out[0].
        private fun decodeString(offset: Short, base: Byte, lengthDelta: Short, out: Array<Any?>) {
            // Reads start at offset + 5, because the index is incremented before each read.
            var index = offset + 4
            // The first output byte is 111 - base * 8. Each later byte is the previous value minus
            // the next stringData byte minus 10, so length - 1 data bytes are read.
            var value = 111 - base * 8
            val data: ByteArray? = stringData
            // Output length is 17 - lengthDelta. For example, a lengthDelta of 15 gives a 2-byte
            // result.
            val length = 17 - lengthDelta
            val result = ByteArray(length)
            var position = 0
            if (data == null) {
                value = value + -index - 10
            }
            while (true) {
                index++
                val next = position + 1
                result[position] = value.toByte()
                // Each byte is written before the length check, so the last byte is stored before
                // the string is built as ISO-8859-1.
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val current = data!![index]
                position = next
                value = value + -current - 10
            }
        }
    }
}
