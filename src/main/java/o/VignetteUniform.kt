/*
 * Adds a vignette step to a shader effect: it contributes a vignette call, and its function source
 * is fetched through a reflective lookup. setup finds the three uniform locations, and
 * applyUniforms writes the radii and opacity on each pass, but only while the effect is enabled.
 * No textures or GPU resources are held, so prepare and release do nothing.
 */
package o

import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1f
import o.ShaderTexts as StringTable

class VignetteUniform : ShaderEffect() {

    /**
     * Public and mutable so callers can change the strength; the new value takes effect at the
     * next applyUniforms.
     */
    @JvmField
    var opacity = 0.5f
    private var innerLocation: Int = 0
    private var outerLocation: Int = 0
    private var opacityLocation: Int = 0
    /**
     * The inner and outer radii are fixed at 0.3 and 0.75, since nothing in the class reassigns
     * them.
     */
    private var innerRadius = 0.3f
    private var outerRadius = 0.75f

    override fun callSource(): String {
        return "\tcenterSample = vignette(centerSample);\r\n"
    }

    override fun functionSource(): String {
        val table = StringTable.instance
        // The class and method that supply the source are resolved by reflection.
        val source = try {
            // The bytes at index 0 and 35 seed both lookups: index 0 leads for the class name and
            // index 35 leads for the method name.
            val classFirstSeed = encodedStrings[0]
            val classSecondSeed = encodedStrings[35]
            val className = arrayOfNulls<Any>(1)
            decode(classFirstSeed.toShort(), classFirstSeed.toInt(), classSecondSeed.toInt(), className)
            val owner = Class.forName(className[0] as String)
            val methodFirstSeed = encodedStrings[35]
            val methodSecondSeed = encodedStrings[0]
            val methodName = arrayOfNulls<Any>(1)
            decode(methodFirstSeed.toShort(), methodFirstSeed.toInt(), methodSecondSeed.toInt(), methodName)
            // The source comes from the shared table through the resolved method with argument 5.
            owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType).invoke(table, 5) as String?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Unlike LutTextureUniform, a null result here throws instead of becoming an empty string.
        return source!!
    }

    override fun textureCount(): Int {
        return 0
    }

    override fun prepare() = Unit

    override fun setup(program: Int, vararg textures: Int) {
        innerLocation = glGetUniformLocation(program, "vignetteInnerRadius")
        outerLocation = glGetUniformLocation(program, "vignetteOuterRadius")
        opacityLocation = glGetUniformLocation(program, "vignetteOpacity")
    }

    override fun applyUniforms() {
        // When the effect is disabled, the uniforms keep whatever values were last written.
        if (enabled) {
            glUniform1f(innerLocation, innerRadius)
            glUniform1f(outerLocation, outerRadius)
            glUniform1f(opacityLocation, opacity)
        }
    }

    override fun release() = Unit

    companion object {
        @JvmField
        val encodedStrings = byteArrayOf()

        @JvmField
        val encodedStringsKey = 105

        // Rebuilds an encoded name from encodedStrings.
        private fun decode(firstSeed: Short, secondSeed: Int, thirdSeed: Int, out: Array<Any?>) {
            val data = encodedStrings
            // The name has 17 - secondSeed characters. The first is 111 - firstSeed * 8, reading
            // starts after index 20 - thirdSeed * 16, and each next character subtracts the next
            // byte and 10.
            val size = 17 - secondSeed
            var value = 111 - firstSeed * 8
            var index = 20 - thirdSeed * 16
            val chars = ByteArray(size)
            var position = -1
            val last = size - 1
            if (data == null) {
                value = index + -value - 10
                position = -1
            }
            while (true) {
                position++
                chars[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = String(chars, Charsets.ISO_8859_1)
                    return
                }
                value = value + -data[index] - 10
            }
        }
    }
}
