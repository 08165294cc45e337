/*
 * A shader effect that inserts a zebraStripes call on centerSample and supplies its extra shader
 * text by a reflective call on ShaderTexts.instance. onProgramLinked must run first, because it
 * caches the uniform locations that onDraw writes to. Each onDraw measures the time since the
 * previous call and advances a wrapping phase. While enabled, it uploads phase, stripe geometry,
 * thresholds, alphas and the two colours.
 */
package o

import android.graphics.Color
import android.opengl.GLES31
import o.OverlayShaderEffect as ShaderEffect

class ZebraStripesEffect : ShaderEffect() {
    /**
     * Packed ARGB ints. A zero alpha byte forces the matching alpha uniform to 0 in onDraw.
     */
    var overColor: Int = Color.rgb(240, 64, 51)
    var underColor: Int = Color.rgb(0, 255, 255)
    var overThreshold: Float = 0.9f
    var underThreshold: Float = 0.1f
    var overAlpha: Float = 1.0f
    var underAlpha: Float = 1.0f
    /**
     * Phase grows by speed / fps per frame, which equals speed times elapsed seconds. For example,
     * 2.0 with 16 ms gives fps 62.5 and a step of 0.032.
     */
    private var speed: Float = 2.0f
    private var frequency: Float = 40.0f
    private var tilt: Float = -40.0f
    private var smoothness: Float = 0.05f
    private var thickness: Float = 0.07f

    /**
     * These are 0 until onProgramLinked runs. A location of -1 (name not found) makes GL ignore
     * the upload.
     */
    private var varianceLocation = 0
    private var frequencyLocation = 0
    private var tiltLocation = 0
    private var smoothnessLocation = 0
    private var thicknessLocation = 0
    private var overThresholdLocation = 0
    private var underThresholdLocation = 0
    private var overAlphaLocation = 0
    private var underAlphaLocation = 0
    private var overColorLocation = 0
    private var underColorLocation = 0

    /**
     * Kept in the range [0, 1).
     */
    private var phase = 0.1f
    private var lastFrameTime = System.currentTimeMillis()

    override fun getFlags(): Int = 0

    /**
     * The line is CRLF-terminated and replaces centerSample with the result of zebraStripes.
     */
    override fun getSource(): String = "\tcenterSample = zebraStripes(centerSample);\r\n"

    /**
     * Decodes a class name and a method name from ENCODED_DATA, loads the class and invokes that
     * method on the controller with one int argument. A null result becomes an empty string.
     */
    override fun getInjectedSource(): String {
        val controller = ShaderTexts.instance
        try {
            // Holds a single boxed 18, which is unboxed for the int parameter.
            val args = arrayOf<Any?>(18)
            val first = ENCODED_DATA[28]
            val second = ENCODED_DATA[28]
            val classNameHolder = arrayOfNulls<Any>(1)
            // The class-name seeds are (b, b-1, b) and the method-name seeds are (b-1, b, b-1),
            // where b is the byte at index 28.
            decodeString(first, (first - 1).toByte().toShort(), second.toShort(), classNameHolder)
            val targetClass = Class.forName(classNameHolder[0] as String)
            val third = (ENCODED_DATA[28] - 1).toByte()
            val fourth = ENCODED_DATA[28]
            val methodNameHolder = arrayOfNulls<Any>(1)
            decodeString(third, fourth.toShort(), (fourth - 1).toByte().toShort(), methodNameHolder)
            val result = targetClass.getMethod(methodNameHolder[0] as String, Int::class.javaPrimitiveType)
                .invoke(controller, *args) as String?
            return result ?: ""
        } catch (e: Throwable) {
            // Reflection wraps the real failure; rethrow it when present.
            throw e.cause ?: e
        }
    }

    /**
     * The names must match the uniforms declared in the injected source.
     */
    override fun onProgramLinked(programHandle: Int, vararg more: Int) {
        varianceLocation = GLES31.glGetUniformLocation(programHandle, "stripesVariance")
        frequencyLocation = GLES31.glGetUniformLocation(programHandle, "stripesFrequency")
        tiltLocation = GLES31.glGetUniformLocation(programHandle, "stripesTilt")
        smoothnessLocation = GLES31.glGetUniformLocation(programHandle, "stripesSmoothness")
        thicknessLocation = GLES31.glGetUniformLocation(programHandle, "stripesThickness")
        overThresholdLocation = GLES31.glGetUniformLocation(programHandle, "overThreshold")
        underThresholdLocation = GLES31.glGetUniformLocation(programHandle, "underThreshold")
        overAlphaLocation = GLES31.glGetUniformLocation(programHandle, "stripesOverAlpha")
        underAlphaLocation = GLES31.glGetUniformLocation(programHandle, "stripesUnderAlpha")
        overColorLocation = GLES31.glGetUniformLocation(programHandle, "overColor")
        underColorLocation = GLES31.glGetUniformLocation(programHandle, "underColor")
    }

    override fun release() {}

    override fun onSurfaceChanged() {}

    /**
     * lastFrameTime updates even while disabled, so re-enabling starts from a single frame
     * interval. An elapsed time of 0 ms gives an infinite fps and a zero step.
     */
    override fun onDraw() {
        val fps = 1000.0f / (System.currentTimeMillis() - lastFrameTime)
        lastFrameTime = System.currentTimeMillis()

        if (enabled) {
            phase += speed / fps
            // Wraps to 0 rather than subtracting 1, so any overshoot is dropped: 0.98 + 0.032
            // becomes 0, not 0.012.
            if (phase >= 1.0f) {
                phase = 0.0f
            }

            GLES31.glUniform1f(varianceLocation, phase)
            GLES31.glUniform1f(frequencyLocation, frequency)
            GLES31.glUniform1f(tiltLocation, tilt)
            GLES31.glUniform1f(smoothnessLocation, smoothness)
            GLES31.glUniform1f(thicknessLocation, thickness)
            GLES31.glUniform1f(overThresholdLocation, overThreshold)
            GLES31.glUniform1f(underThresholdLocation, underThreshold)
            GLES31.glUniform1f(overAlphaLocation, if (Color.alpha(overColor) == 0) 0f else overAlpha)
            GLES31.glUniform1f(underAlphaLocation, if (Color.alpha(underColor) == 0) 0f else underAlpha)
            // Channels are normalised to the range 0 to 1. For example, rgb(240, 64, 51) becomes
            // (0.941, 0.251, 0.2, 1.0).
            GLES31.glUniform4f(
                overColorLocation,
                Color.red(overColor) / 255.0f,
                Color.green(overColor) / 255.0f,
                Color.blue(overColor) / 255.0f,
                Color.alpha(overColor) / 255.0f
            )
            GLES31.glUniform4f(
                underColorLocation,
                Color.red(underColor) / 255.0f,
                Color.green(underColor) / 255.0f,
                Color.blue(underColor) / 255.0f,
                Color.alpha(underColor) / 255.0f
            )
        }
    }

    companion object {
        /**
         * The byte table read by decodeString and by getInjectedSource.
         */
        @JvmField
        val ENCODED_DATA = byteArrayOf()

        @JvmField
        val DEFAULT_MASK = (-1) + 255

        // Builds a string from ENCODED_DATA, starting at a seeded index and value.
        private fun decodeString(lengthSeed: Byte, valueSeed: Short, indexSeed: Short, out: Array<Any?>) {
            // Builds lengthSeed + 16 bytes. The first byte is 111 - valueSeed * 8, and each later
            // byte adds data[index] - 10 to the previous one. Index starts at 19 - indexSeed * 16
            // and is incremented before each read. For example, lengthSeed 4 yields 20 bytes.
            var index = 19 - indexSeed * 16
            val length = lengthSeed + 16
            var value = 111 - valueSeed * 8
            val data = ENCODED_DATA
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (data == null) {
                position = 0
                value = last + value - 10
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                // The loop stops after writing index last, so exactly length bytes are produced.
                // ISO-8859-1 maps each byte to one char.
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                position++
                index++
                value = value + data[index] - 10
            }
        }
    }
}
