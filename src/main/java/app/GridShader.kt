/*
 * Supplies a grid overlay step for a shader pipeline: it holds line width, spacing, alpha and
 * aspect-fit scale and offset values and uploads them as float uniforms. onLinked must run on the
 * linked program before onDraw, since onDraw writes to the locations onLinked looks up. setAspect
 * can change the fit at any time. The name is fetched reflectively from the StringProvider
 * instance, with a class and method name that decode rebuilds from DATA.
 */
package app

import android.opengl.GLES31
import android.util.Size
import kotlin.math.abs
import o.ShaderTexts as StringProvider

class GridShader(private val size: Size) : ShaderBase() {

    override val name: String
        get() {
            val controller = StringProvider.instance
            try {
                val args = arrayOf<Any?>(15)
                val classSeed = (DATA[28] - 1).toByte()
                val classKey = classSeed
                val className = arrayOfNulls<Any>(1)
                decode(classSeed, classKey.toShort(), classKey, className)
                val providerClass = Class.forName(className[0] as String)
                val methodSeed = DATA[28]
                val methodKey = methodSeed
                val methodName = arrayOfNulls<Any>(1)
                decode(methodSeed, methodKey.toShort(), methodKey, methodName)
                // A null result from the reflected call becomes an empty name.
                val result = providerClass.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    .invoke(controller, *args) as String?
                return result ?: ""
            } catch (e: Throwable) {
                // Reflective invoke wraps whatever the target throws in an
                // InvocationTargetException, so the wrapped cause is rethrown to keep the original
                // exception type.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
    var alpha = 1.0f
    var columns = 2
    private var columnWideX: Float
    private var columnWideY: Float
    var columnDist: Float
    private var xFactor = 0.0f
    private var yFactor = 0.0f
    private var xOffset = 0.0f
    private var yOffset = 0.0f

    init {
        val imageW: Int = size.width
        val imageH: Int = size.height
        columnWideX = 0.0018f
        columnWideY = 0.002f * (size.width.toFloat() / size.height)
        // Computed once from columns here; assigning columns later leaves columnDist unchanged
        // unless it is set as well. With 2 columns it is 1/3.
        columnDist = 1.0f / (columns + 1.0f)
        columnWideX = 0.0018f
        // The Y width is the X width times width/height, so a 1920x1080 size gives 0.0018 × 1.778
        // ≈ 0.0032.
        columnWideY = 0.0018f * (size.width.toFloat() / size.height)
        xFactor = 1.0f
        yFactor = 1.0f
        xOffset = 0.0f
        yOffset = 0.0f
    }

    public fun setAspect(aspect: Float) {
        val viewAspect: Float = size.width.toFloat() / size.height
        // Content wider than the view stretches and centres Y: a 1080x1920 view (0.5625) with
        // aspect 1.0 gives yFactor ≈ 1.778 and yOffset ≈ 0.389.
        if (viewAspect < aspect) {
            xFactor = 1.0f
            yFactor = aspect / viewAspect
            xOffset = 0.0f
            yOffset = abs(yFactor - 1.0f) / 2.0f
        } else {
            // Otherwise X is stretched: a 1920x1080 view with aspect 1.0 gives xFactor ≈ 1.778 and
            // xOffset ≈ 0.389. Equal aspects give factor 1 and offset 0.
            xFactor = viewAspect / aspect
            yFactor = 1.0f
            xOffset = abs(xFactor - 1.0f) / 2.0f
            yOffset = 0.0f
        }
    }

    private var gridAlphaLoc = 0
    private var gridColumnWideXLoc = 0
    private var gridColumnWideYLoc = 0
    private var gridColumnDistLoc = 0
    private var gridXFactorLoc = 0
    private var gridYFactorLoc = 0
    private var gridXOffsetLoc = 0
    private var gridYOffsetLoc = 0
    public override fun onLinked(success: Int, vararg params: Int) {
        // success is used as the program handle. A uniform the program lacks, or that was
        // optimised out, yields -1, which later glUniform1f calls silently ignore.
        gridAlphaLoc = GLES31.glGetUniformLocation(success, "gridAlpha")
        gridColumnWideXLoc = GLES31.glGetUniformLocation(success, "gridColumnWideX")
        gridColumnWideYLoc = GLES31.glGetUniformLocation(success, "gridColumnWideY")
        gridColumnDistLoc = GLES31.glGetUniformLocation(success, "gridColumnDist")
        gridXFactorLoc = GLES31.glGetUniformLocation(success, "gridXFactor")
        gridYFactorLoc = GLES31.glGetUniformLocation(success, "gridYFactor")
        gridXOffsetLoc = GLES31.glGetUniformLocation(success, "gridXOffset")
        gridYOffsetLoc = GLES31.glGetUniformLocation(success, "gridYOffset")
    }

    public override fun onDraw() {
        // glUniform1f targets whichever program is current, so the caller must have bound this
        // program. Each location stays 0 until onLinked stores it.
        if (!created) return
        GLES31.glUniform1f(gridAlphaLoc, alpha)
        GLES31.glUniform1f(gridColumnWideXLoc, columnWideX)
        GLES31.glUniform1f(gridColumnWideYLoc, columnWideY)
        GLES31.glUniform1f(gridColumnDistLoc, columnDist)
        GLES31.glUniform1f(gridXFactorLoc, xFactor)
        GLES31.glUniform1f(gridYFactorLoc, yFactor)
        GLES31.glUniform1f(gridXOffsetLoc, xOffset)
        GLES31.glUniform1f(gridYOffsetLoc, yOffset)
    }

    override fun onDestroy() {}
    override val version = 0
    /**
     * Contributes one statement that passes centerSample through grid and stores the result back.
     */
    override val sourceCode: String
        get() = "\tcenterSample = grid(centerSample);\r\n"

    override fun onRelease() {}

    companion object {
        const val KEY = 97
        @JvmField
        val DATA = byteArrayOf()

        // Builds a string from DATA; each byte becomes the char with the same low 8 bits.
        private fun decode(seed: Byte, offset: Short, lengthKey: Byte, out: Array<Any?>) {
            // lengthKey counts down from 17: a lengthKey of 5 gives 12 characters.
            val length = 17 - lengthKey
            var index = offset * 16 + 4
            val data = DATA
            var value = 111 - seed * 8
            val result = ByteArray(length)
            var pos: Int
            if (data == null) {
                var next = index
                next++
                pos = 0
                value = length + index - 10
                index = next
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                // The loop writes before it reads, so a string of length n reads n-1 bytes of
                // DATA, starting at index.
                result[pos] = value.toByte()
                if (next == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = data[index]
                index++
                pos = next
                // Each following character is the previous value plus the next DATA byte minus 10.
                value = value + step - 10
            }
        }
    }
}
