/*
 * Holds a 3D color lookup table and feeds it to a GL shader. setLut may run on any thread: under
 * the object lock it copies the table into a direct buffer, reallocating it when the dimensions
 * change, and flags an upload. setUp must run first on the GL thread to resolve the uniforms named
 * after lutId and create the texture. applyUniforms then uploads any pending table, sets the
 * per-axis voxel uniforms and binds the texture, while applyStatement supplies the shader line
 * that calls lut3D with this id.
 */
package app

import android.opengl.GLES31
import java.nio.ByteBuffer

class Lut3dFilter : ShaderFilter {
    /**
     * Set when the dimensions changed since the last upload; applyUniforms passes its negation to
     * GlUtil.uploadLut.
     */
    private var bufferDirty = false
    private var textureUnit = 0
    private var blueMinusLocation = 0
    /**
     * Set by setLut and cleared once applyUniforms has uploaded the buffer; both run under the
     * object lock.
     */
    private var uploadPending = false
    private var redMinusLocation = 0
    private var textureLocation = 0
    private var redHalfLocation = 0
    private var blueHalfLocation = 0
    private var greenHalfLocation = 0
    private var greenMinusLocation = 0
    private var buffer: ByteBuffer? = null
    private val lutId: Int
    /**
     * -1 means no GL texture exists, either before setUp or after release.
     */
    private var textureId: Int
    private lateinit var lutSize: LutConfig.Dimensions

    /**
     * Both public constructors end in the private one with lutId 0, so every instance built
     * through them shares the same uniform and function names.
     */
    constructor(marker: Byte) : this(0)

    constructor() : this(0.toByte())

    private constructor(lutID: Int) {
        lutId = lutID
        textureId = -1
        lutSize = LutConfig.Dimensions.initial()
    }

    fun setLut(data: ByteArray, size: LutConfig.Dimensions) {
        synchronized(this) {
            // The buffer is reallocated only when the dimensions differ from the current ones;
            // equal dimensions reuse the existing buffer.
            if (size != lutSize) {
                bufferDirty = true
                // Four bytes per voxel. Multiplication binds tighter than shl, so a 33×33×33 table
                // gets 35937 × 4 = 143748 bytes.
                buffer = ByteBuffer.allocateDirect(size.red * size.green * size.blue shl 2)
            }
            val buf = buffer
            if (buf != null) {
                buf.position(0)
                // data must fit in the buffer's capacity or put throws BufferOverflowException;
                // rewinding to 0 afterwards lets the upload read from the start.
                buf.put(data)
                buf.position(0)
            }
            lutSize = size
            uploadPending = true
        }
    }

    // Fetches the text reflectively and inserts this filter's id.
    override fun declarations(): String {
        val controller = StringSource.instance
        val s: String = try {
            val args = arrayOf<Any?>(8)
            val b = encodedData[28]
            val b1 = b
            val className = arrayOfNulls<Any>(1)
            decode(b, b1.toInt(), (b1 - 1).toByte().toInt(), className)
            val c = Class.forName(className[0] as String)
            val b2 = (encodedData[28] - 1).toByte()
            val b3 = encodedData[28]
            val methodName = arrayOfNulls<Any>(1)
            decode(b2, b2.toInt(), b3.toInt(), methodName)
            val result = c.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                .invoke(controller, *args) as String?
            result ?: ""
        } catch (e: Throwable) {
            // Reflective invoke wraps the called method's exception, so the cause is rethrown to
            // surface the original error; an exception without a cause is rethrown as is.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        return StringSplitter.replace(s, "", lutId.toString())
    }

    override fun applyStatement(): String {
        return "	pixel = lut3D" + lutId + "(pixel, coordinates);\r\n"
    }

    override fun setUp(program: Int, vararg textures: Int) {
        // Only the first texture unit is used.
        require(textures.isNotEmpty()) { "${1} textures are required." }
        redMinusLocation = GLES31.glGetUniformLocation(program, "${lutId}MinusVoxelRedSize")
        greenMinusLocation = GLES31.glGetUniformLocation(program, "${lutId}MinusVoxelGreenSize")
        blueMinusLocation = GLES31.glGetUniformLocation(program, "${lutId}MinusVoxelBlueSize")
        redHalfLocation = GLES31.glGetUniformLocation(program, "${lutId}HalfVoxelRedSize")
        greenHalfLocation = GLES31.glGetUniformLocation(program, "${lutId}HalfVoxelGreenSize")
        blueHalfLocation = GLES31.glGetUniformLocation(program, "${lutId}HalfVoxelBlueSize")
        textureLocation = GLES31.glGetUniformLocation(program, "${lutId}Texture")
        textureUnit = textures[0]
        // The unit is activated before the texture is created so that the new texture starts out
        // on this filter's unit.
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureUnit)
        textureId = GlUtil.createTexture()
        GlUtil.checkError("Texture bind")
    }

    override fun applyUniforms() {
        synchronized(this) {
            // The upload happens here, on the GL thread, because setLut may be called elsewhere.
            if (uploadPending) {
                GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureUnit)
                val buf = buffer!!
                GlUtil.uploadLut(buf, textureId, lutSize, bufferDirty xor true)
                GlUtil.checkError("${lutId}Texture")
                bufferDirty = false
                uploadPending = false
            }
            // Each axis gets 1 − 1/n and 1/(2n); for n = 33 these are about 0.9697 and 0.01515.
            GLES31.glUniform1f(redMinusLocation, 1f - 1f / lutSize.red)
            GLES31.glUniform1f(redHalfLocation, 1f / lutSize.red / 2f)
            GLES31.glUniform1f(greenMinusLocation, 1f - 1f / lutSize.green)
            GLES31.glUniform1f(greenHalfLocation, 1f / lutSize.green / 2f)
            GLES31.glUniform1f(blueMinusLocation, 1f - 1f / lutSize.blue)
            GLES31.glUniform1f(blueHalfLocation, 1f / lutSize.blue / 2f)
            GLES31.glUniform1i(textureLocation, textureUnit)
            // The unit is re-activated and the texture re-bound every frame so the sampler set
            // just above reads this table.
            GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureUnit)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, textureId)
        }
    }

    /**
     * Runs without the lock; clearing the flags stops a stale upload into the deleted texture.
     */
    override fun release() {
        val texture = intArrayOf(textureId)
        GLES31.glDeleteTextures(1, texture, 0)
        textureId = -1
        uploadPending = false
        bufferDirty = false
    }

    companion object {
        @JvmField
        val encodedData = byteArrayOf()

        @JvmField
        val decodeKey: Int = 252

        // Builds a string from encodedData; each byte becomes one char.
        private fun decode(b: Byte, i: Int, i1: Int, out: Array<Any?>) {
            var value = i * 8 + 103
            var index = 19 - b * 16
            val length = 17 - i1
            val bs = encodedData
            val chars = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (bs == null) {
                pos = 0
                value = index + value - 10
            } else {
                pos = 0
            }
            while (true) {
                chars[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(chars, Charsets.ISO_8859_1)
                    return
                }
                index++
                val next = bs[index]
                pos++
                value = value + next - 10
            }
        }
    }

    override fun textureCount(): Int {
        return 1
    }

    override fun prepare() {}
}
