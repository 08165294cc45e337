/*
 * Shader stage that adds declaration and main-body text to a GLSL program and binds an external
 * OES texture for sampling. declarationSource builds the declarations by calling a method on
 * ShaderTexts.instance through reflection with 7, plus 22 when range correction is on, and
 * mainSource emits the matching calls. attach runs against a linked program to look up uniforms
 * and record the texture unit, after which applyUniforms sets the alpha and binds textureId each
 * time it runs.
 */
package o

import android.opengl.GLES11Ext
import android.opengl.GLES31

/**
 * Shader stage that samples the camera texture.
 *
 * @param applyRangeCorrection true to also run `rangeCorrection` on each pixel.
 */
internal class CameraInputStage(
    private val applyRangeCorrection: Boolean
) : ShaderStage() {
    private var textureLocation = 0
    private var textureUnit = 0
    private var alphaLocation = 0
    /**
     * Stays -1 until a texture is assigned; applyUniforms skips the sampler binding while it is -1
     * and reads it inside synchronized(this).
     */
    var textureId = -1
    /**
     * Stays 1.0, as nothing in this class changes it.
     */
    private var alpha = 1.0f

    init {
        enabled = true
    }

    /**
     * Builds a stage without the range correction step.
     */
    constructor() : this(false)

    override fun declarationSource(): String {
        val builder = StringBuilder()
        val source = ShaderTexts.instance
        // The owning class and method are resolved from encoded names.
        val header = try {
            val key = ENCODED_BYTES[34]
            val keyMinusOne = (key - 1).toByte()
            val className = arrayOfNulls<Any>(1)
            decode(key.toInt(), keyMinusOne.toInt(), keyMinusOne, className)
            val owner = Class.forName(className[0] as String)
            val methodKey = (ENCODED_BYTES[34] - 1).toByte()
            val lengthKey = ENCODED_BYTES[34]
            val methodName = arrayOfNulls<Any>(1)
            decode(methodKey.toInt(), lengthKey.toInt(), lengthKey, methodName)
            owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType).invoke(source, 7) as String?
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        builder.append(header)
        // The CRLF separator matches the line endings used in mainSource.
        builder.append("\r\n")
        if (applyRangeCorrection) {
            val correctionSource = ShaderTexts.instance
            val correction = try {
                val key = ENCODED_BYTES[34]
                val keyMinusOne = (key - 1).toByte()
                val className = arrayOfNulls<Any>(1)
                decode(key.toInt(), keyMinusOne.toInt(), keyMinusOne, className)
                val owner = Class.forName(className[0] as String)
                val methodKey = (ENCODED_BYTES[34] - 1).toByte()
                val lengthKey = ENCODED_BYTES[34]
                val methodName = arrayOfNulls<Any>(1)
                decode(methodKey.toInt(), lengthKey.toInt(), lengthKey, methodName)
                owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    .invoke(correctionSource, 22) as String?
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            builder.append(correction)
        }
        return builder.toString()
    }

    /**
     * Each pixel goes through cameraView and then, only when the extra declaration text was
     * appended, through rangeCorrection.
     */
    override fun mainSource(): String = if (applyRangeCorrection) {
        "\tpixel = cameraView(pixel,coordinates);\r\n" + "\tpixel = rangeCorrection(pixel);\r\n"
    } else {
        "\tpixel = cameraView(pixel,coordinates);\r\n"
    }

    override fun attach(program: Int, vararg textureUnits: Int) {
        // At least one texture unit is required; only the first one is used.
        require(textureUnits.isNotEmpty()) { "1 textures are required." }

        alphaLocation = GLES31.glGetUniformLocation(program, "cameraAlpha")
        textureLocation = GLES31.glGetUniformLocation(program, "cameraTexture")
        textureUnit = textureUnits[0]

        // The unit index is offset from GL_TEXTURE0, so unit 2 activates GL_TEXTURE2.
        GLES31.glActiveTexture(textureUnit + GLES31.GL_TEXTURE0)
        GlErrors.check("Texture bind")
    }

    override fun applyUniforms() {
        // Update uniforms.
        synchronized(this) {
            GLES31.glUniform1f(alphaLocation, alpha)
            val id = textureId
            if (id != -1) {
                // The sampler uniform takes the plain unit index, while glActiveTexture takes the
                // GL_TEXTURE0-based value.
                GLES31.glUniform1i(textureLocation, textureUnit)
                GLES31.glActiveTexture(textureUnit + GLES31.GL_TEXTURE0)
                GLES31.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            }
        }
    }

    override fun unbind() {
        GLES31.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
    }

    /**
     * Matches the single unit that attach requires.
     */
    override fun requiredTextureCount(): Int {
        return 1
    }

    /**
     * This stage creates no GL objects of its own, so there is nothing to free.
     */
    override fun dispose() {
    }

    companion object {
        @JvmField
        val ENCODED_BYTES = byteArrayOf()

        @JvmField
        val KEY_MASK = 251

        /**
         * Builds a byte array of length 17 minus lengthSeed, deriving each byte from the previous
         * value and the next encoded byte, and returns it in out[0] as an ISO-8859-1 string.
         */
        private fun decode(indexSeed: Int, valueSeed: Int, lengthSeed: Byte, out: Array<Any?>) {
            var index = 19 - indexSeed * 16
            val bytes = ENCODED_BYTES
            var value = 111 - valueSeed * 8
            val length = 17 - lengthSeed
            val result = ByteArray(length)
            var position: Int
            if (bytes == null) {
                value = index + -value - 10
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                index++
                result[position] = value.toByte()
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value = value + -bytes[index] - 10
                position = next
            }
        }
    }
}
