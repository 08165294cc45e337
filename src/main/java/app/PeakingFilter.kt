/*
 * Adds a focus-peaking step to a shader program. The filter supplies one line that runs
 * focusPeaking on the center sample. setup looks up three uniform locations, and applyUniforms
 * uploads alpha, thresholds and color while enabled. setup must run first, because the locations
 * stay 0 until then. The display name comes from a reflective call whose class and method names
 * are rebuilt from an encoded table.
 */
package app

import android.graphics.Color
import o.ShaderTexts as StringProvider
import android.opengl.GLES31

/**
 * Both public constructors end in fastMode false. The parameter is not stored, and the fastMode
 * field below is always false.
 */
class PeakingFilter private constructor(fastMode: Boolean) : Filter() {

    constructor(b: Byte) : this(false)

    constructor() : this(0.toByte())

    private var alphaLocation = 0
    private var colorLocation = 0
    private var thresholdsLocation = 0
    /**
     * Always false, so getName passes id 13.
     */
    private val fastMode = false

    var alpha = 1.0f
    var color = Color.rgb(133, 253, 49)
    var thresholdLow = 0.45f
    var thresholdHigh = 0.8f

    override fun getShaderCode(): String {
        return "\tcenterSample = focusPeaking(centerSample);\r\n"
    }

    /**
     * Needs no textures of its own.
     */
    override fun getTextureCount() = 0

    override fun setup(program: Int, vararg textureIds: Int) {
        // GL returns -1 for a uniform name absent from the program, and glUniform calls silently
        // ignore location -1.
        alphaLocation = GLES31.glGetUniformLocation(program, "peakingAlpha")
        colorLocation = GLES31.glGetUniformLocation(program, "peakingColor")
        thresholdsLocation = GLES31.glGetUniformLocation(program, "peakingThresholds")
    }

    override fun applyUniforms() {
        // While disabled nothing is uploaded, so the uniforms keep whatever values the program
        // last held.
        if (enabled) {
            GLES31.glUniform1f(alphaLocation, alpha)
            GLES31.glUniform2f(thresholdsLocation, thresholdLow, thresholdHigh)
            // Unpacks the ARGB int into four floats from 0 to 1. The default rgb(133, 253, 49)
            // gives about 0.52, 0.99 and 0.19, with alpha 1.0.
            GLES31.glUniform4f(
                    colorLocation,
                    Color.red(color) / 255.0f,
                    Color.green(color) / 255.0f,
                    Color.blue(color) / 255.0f,
                    Color.alpha(color) / 255.0f)
        }
    }

    /**
     * Holds no per-filter state to reset and no GL objects to free.
     */
    override fun reset() {
    }

    override fun release() {
    }

    override fun getName(): String {
        // The name is fetched by reflection; the class and method names are stored encoded
        val controller = StringProvider.instance
        val name = try {
            val nameId = if (fastMode) 19 else 13
            val seed = ENCODED_DATA[28]
            val classNameOut = arrayOfNulls<Any>(1)
            // All three keys come from one table byte: the length key is seed - 1, and both the
            // first and offset keys are seed.
            decode((seed - 1).toByte().toShort(), seed.toInt(), seed.toShort(), classNameOut)
            val target = Class.forName(classNameOut[0] as String)
            val methodSeed = (seed - 1).toByte()
            val methodNameOut = arrayOfNulls<Any>(1)
            // Uses the same seed with the roles swapped: the length key is seed, and the first and
            // offset keys are seed - 1.
            decode(seed.toShort(), methodSeed.toInt(), methodSeed.toShort(), methodNameOut)
            // Looks up a method taking one int and invokes it on StringProvider.instance. The
            // result may be null.
            target.getMethod(methodNameOut[0] as String, Int::class.javaPrimitiveType)
                    .invoke(controller, nameId) as String?
        } catch (e: Throwable) {
            // Reflection wraps failures in InvocationTargetException, so the underlying cause is
            // rethrown when there is one.
            throw e.cause ?: e
        }
        // A null name becomes the empty string.
        return name ?: ""
    }

    companion object {
        const val ENCODED_KEY = 157
        val ENCODED_DATA = byteArrayOf()

        // Rebuilds an encoded string from ENCODED_DATA and stores it in out[0]
        private fun decode(lengthKey: Short, firstKey: Int, offsetKey: Short, out: Array<Any?>) {
            val data: ByteArray? = ENCODED_DATA
            // For example, firstKey 2 gives a first byte of 119, lengthKey 5 gives a length of 12,
            // and offsetKey 1 starts reading at index 4.
            val first = firstKey * 8 + 103
            val length = 17 - lengthKey
            var index = 20 - offsetKey * 16
            val bytes = ByteArray(length)
            run decoding@{
                var current: Int
                var step: Int
                var position: Int
                if (data == null) {
                    step = first
                    position = 0
                    current = length
                } else {
                    bytes[0] = first.toByte()
                    position = 1
                    // A one-byte result stops right after writing the first byte.
                    if (position == length) return@decoding
                    step = data[index].toInt()
                    current = first
                }
                while (true) {
                    index++
                    current = current + step - 10
                    bytes[position++] = current.toByte()
                    if (position == length) break
                    step = data!![index].toInt()
                }
            }
            // This String constructor takes a high byte of 0, so each byte becomes one char with
            // values from 0 to 255.
            out[0] = java.lang.String(bytes, 0).toString()
        }
    }
}
