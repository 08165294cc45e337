/*
 * Renders a histogram overlay as a GPU shader filter, and also holds helpers for colour lookup
 * tables and a magnifying loupe. HistogramFilter picks a Mode, then sets its constant colours and
 * buffer sizes in init. specifyUniformSamplers reports how many texture units it needs.
 * locateCustomUniforms must run before applyUniforms, because it stores the uniform locations and
 * texture units that applyUniforms writes and binds. The histogram data lives in the public
 * lutBuffer, which is uploaded again on every applyUniforms. LutReader turns a text .cube file
 * into RGBA bytes, LutSize and LutDefinition compare by their fields, and LoupeFilter feeds a
 * point, radius and feather to a coordinate-warping shader.
 */
package filters

import android.graphics.Color
import android.graphics.PointF
import android.opengl.GLES31
import android.util.Size
import app.LutFormat
import common.MathUtils as MathUtil
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.util.Locale
import o.ShaderTexts as TextProvider

class HistogramFilter private constructor(
        private val mode: Mode,
        verticalFlip: Boolean,
        rotate: Boolean
) : ShaderFilter() {

    // Bit 0 of defaultMask selects the default mode.
    constructor(mode: Mode?, reserved: Int, defaultMask: Int) :
            this(if ((defaultMask and 1) != 0) Mode.RGB else mode!!, false, false)

    /**
     * Uniform locations are found in locateCustomUniforms and stay 0 until it runs. applyUniforms
     * writes to whatever they hold.
     */
    private var verticalFlipLocation: Int = 0
    private var rotateLocation: Int = 0
    /**
     * Second texture unit, used for the hue lookup texture and set only in HUE mode.
     */
    private var hueTextureUnit: Int = 0
    private var hueLutTextureLocation: Int = 0
    private var backColorLocation: Int = 0
    private var colorLocation: Int = 0
    private var histTextureLocation: Int = 0
    private var textureUnit: Int = 0
    private var verticalFlip: Boolean = verticalFlip
    private var rotate: Boolean = rotate
    /**
     * Background tint as normalized RGB floats, sent to the shader in every mode except RGB.
     */
    private val backColor: FloatArray = FloatArray(3)
    private val color: FloatArray = FloatArray(3)
    /**
     * Chooses between histogram_gradient and histogram_flat for the single-channel modes, starting
     * as true.
     */
    private var useGradient: Boolean = true

    /**
     * Texture handles start at -1. Each upload passes the current handle to TextureLoader and
     * keeps the handle it returns.
     */
    private var histTexture: Int = -1
    private var hueLutTexture: Int = -1

    /**
     * Declared before init, so this buffer exists when init fills it. In HUE mode its 360 bytes
     * hold 90 RGBA texels; other modes get an empty buffer.
     */
    private val hueLut: ByteBuffer = ByteBuffer.allocate(if (mode == Mode.HUE) 360 else 0)

    /**
     * Histogram values the shader reads, sized per mode in init and uploaded on every
     * applyUniforms. Its byte count must match the texture size used there, such as 1024 bytes for
     * the 256 RGBA texels of RGB.
     */
    @JvmField
    val lutBuffer: ByteBuffer

    constructor() : this(null, 0, 15)

    enum class Mode {
        LUMINANCE,
        RGB,
        HUE,
        RED,
        GREEN,
        BLUE,
        ZONES
    }

    init {
        if (mode == Mode.HUE) {
            // Samples the hue wheel every 4 degrees at full saturation and value, so entry 0 is
            // hue 0 and entry 89 is hue 356.
            for (hue in 0..89) {
                val hsvColor = Color.HSVToColor(floatArrayOf(hue.toFloat() * 4f, 1f, 1f))
                // Each entry takes four bytes starting at hue*4. For hue 10 the red, green, blue
                // and alpha bytes land at 40 to 43, and alpha is always opaque.
                hueLut.put(hue shl 2, Color.red(hsvColor).toByte())
                hueLut.put((hue shl 2) + 1, Color.green(hsvColor).toByte())
                hueLut.put((hue shl 2) + 2, Color.blue(hsvColor).toByte())
                hueLut.put((hue shl 2) + 3, 0xFF.toByte())
            }
        }

        // The packed colour 0xFF000000 is opaque black, so all three background channels become 0.
        backColor[0] = Color.red(-16777216).toFloat() / 255f
        backColor[1] = Color.green(-16777216).toFloat() / 255f
        backColor[2] = Color.blue(-16777216).toFloat() / 255f

        val colorInt: Int
        when (mode) {
            // Only the three single-channel modes get a tint. For RED, the red byte 0xB0 gives
            // 176/255, about 0.69.
            Mode.RED -> colorInt = 0xFFB03A43.toInt()
            Mode.GREEN -> colorInt = 0xFF22C989.toInt()
            Mode.BLUE -> colorInt = 0xFF5C92A9.toInt()
            else -> colorInt = -1
        }
        // Every other mode uses -1, which is 0xFFFFFFFF, so each channel becomes 1.0.
        color[0] = Color.red(colorInt).toFloat() / 255f
        color[1] = Color.green(colorInt).toFloat() / 255f
        color[2] = Color.blue(colorInt).toFloat() / 255f

        // Sizes follow the texture each mode uploads: 360 single-channel texels for HUE, 8 bytes
        // for ZONES, 256 texels of 4 bytes for RGB, and 256 single-channel texels for LUMINANCE,
        // RED, GREEN and BLUE.
        lutBuffer = when (mode) {
            Mode.HUE -> ByteBuffer.allocate(360)
            Mode.ZONES -> ByteBuffer.allocate(8)
            Mode.RGB -> ByteBuffer.allocate(256 * 4)
            else -> ByteBuffer.allocate(256)
        }
    }

    // Looks the text up through reflection.
    override fun getDisplayName(): String {
        val controller = TextProvider.instance
        // Each mode maps to a text id, and LUMINANCE, RED, GREEN and BLUE share one.
        val textId = when (mode) {
            Mode.HUE -> 61
            Mode.ZONES -> 64
            Mode.RGB -> 62
            else -> 63
        }
        try {
            val args = arrayOf<Any?>(textId)
            // The byte at index 34 of encoded supplies both the length argument and the seeds for
            // building the class name.
            val classLength = (encoded[34] - 1).toByte()
            val classSeed = encoded[34]
            val className = arrayOfNulls<Any>(1)
            decode(classLength, classSeed.toInt(), classSeed.toInt(), className)
            val type = Class.forName(className[0] as String)
            // The same byte, and that byte less one, drive the building of the method name, which
            // is then looked up as a method taking one int.
            val methodLength = encoded[34]
            val methodSeed = (methodLength - 1).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decode(methodLength, methodSeed.toInt(), methodSeed.toInt(), methodName)
            // The text id is passed to that method on the provider instance, and a null result
            // becomes an empty string.
            val text = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                    .invoke(controller, *args) as String?
            return text ?: ""
        } catch (e: Throwable) {
            // Reflective calls wrap failures, so the underlying cause is rethrown when there is
            // one; otherwise the caught throwable propagates unchanged.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
    }

    /**
     * One sampler serves the histogram texture, plus one more for the hue lookup texture in HUE
     * mode. locateCustomUniforms reads exactly that many entries of startingTextureUnit.
     */
    override fun specifyUniformSamplers() = 1 + if (mode == Mode.HUE) 1 else 0

    override fun locateCustomUniforms(programId: Int, vararg startingTextureUnit: Int) {
        verticalFlipLocation = GLES31.glGetUniformLocation(programId, "histogram_verticalFlip")
        rotateLocation = GLES31.glGetUniformLocation(programId, "histogram_rotate")

        backColorLocation = GLES31.glGetUniformLocation(programId, "histogram_backColor")
        colorLocation = GLES31.glGetUniformLocation(programId, "histogram_color")

        histTextureLocation = GLES31.glGetUniformLocation(programId, "histogram_histTexture")
        textureUnit = startingTextureUnit[0]
        // Selects the histogram's unit before the upload. The width given per mode matches the
        // byte count allocated in init.
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureUnit)
        histTexture = when (mode) {
            Mode.HUE -> TextureLoader.loadSingleChannelTexture(lutBuffer, histTexture, Size(360, 1))
            Mode.ZONES -> TextureLoader.loadTexture(lutBuffer, histTexture, Size(8, 1), false)
            Mode.RGB -> TextureLoader.loadRgbaTexture(lutBuffer, histTexture, Size(256, 1))
            else -> TextureLoader.loadSingleChannelTexture(lutBuffer, histTexture, Size(256, 1))
        }

        if (mode == Mode.HUE) {
            hueLutTextureLocation = GLES31.glGetUniformLocation(programId, "histogram_hueLutTexture")

            hueTextureUnit = startingTextureUnit[1]
            GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + hueTextureUnit)
            // The hue table does not change after init, so it is uploaded only here, as 90 RGBA
            // texels from the 360-byte hueLut.
            hueLutTexture = TextureLoader.loadRgbaTexture(hueLut, hueLutTexture, Size(90, 1))
        }
    }

    override fun getShaderSnippet(): String {
        // Multi-channel modes call histogram(), while single-channel modes pick gradient or flat
        // drawing from useGradient. Each snippet reassigns centerSample.
        return when (mode) {
            Mode.ZONES, Mode.HUE, Mode.RGB -> "\tcenterSample = histogram(centerSample);\r\n"
            else -> if (useGradient) "\tcenterSample = histogram_gradient(centerSample);\r\n" else "\tcenterSample = histogram_flat(centerSample);\r\n"
        }
    }

    override fun applyUniforms() {
        // The shader receives both switches as 1.0 or 0.0 floats rather than booleans.
        GLES31.glUniform1f(verticalFlipLocation, if (verticalFlip) 1f else 0f)
        GLES31.glUniform1f(rotateLocation, if (rotate) 1f else 0f)

        // Uploads lutBuffer again on every call, reusing the stored handle, so any change to its
        // bytes since the last draw reaches the texture.
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureUnit)
        histTexture = when (mode) {
            Mode.HUE -> TextureLoader.loadSingleChannelTexture(lutBuffer, histTexture, Size(360, 1))
            Mode.ZONES -> TextureLoader.loadTexture(lutBuffer, histTexture, Size(8, 1), false)
            Mode.RGB -> TextureLoader.loadRgbaTexture(lutBuffer, histTexture, Size(256, 1))
            else -> TextureLoader.loadSingleChannelTexture(lutBuffer, histTexture, Size(256, 1))
        }
        // Points the sampler uniform at the unit and binds the histogram texture there.
        GLES31.glUniform1i(histTextureLocation, textureUnit)
        GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + textureUnit)
        GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, histTexture)

        // The hue lookup texture is only rebound here, never uploaded again.
        if (mode == Mode.HUE) {
            GLES31.glUniform1i(hueLutTextureLocation, hueTextureUnit)
            GLES31.glActiveTexture(GLES31.GL_TEXTURE0 + hueTextureUnit)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, hueLutTexture)
        }

        // RGB mode skips the background and tint uniforms.
        if (mode != Mode.RGB) {
            GLES31.glUniform3f(backColorLocation, backColor[0], backColor[1], backColor[2])
            GLES31.glUniform3f(colorLocation, color[0], color[1], color[2])
        }
    }

    override fun prepare() {}

    override fun release() {}

    class LutDefinition {

        /**
         * Both lateinit fields must be set before equals or hashCode runs, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var treatment: LutSize
        lateinit private var format: PixelFormat

        /**
         * Equal only to an object of exactly the same class with equal treatment and format.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (javaClass != other?.javaClass)
                return false

            other as LutDefinition

            if (treatment != other.treatment)
                return false

            return format == other.format
        }

        /**
         * Combines the two field hashes with a multiplier of 31, consistent with equals.
         */
        override fun hashCode(): Int = treatment.hashCode() * 31 + format.hashCode()

        enum class PixelFormat {
            A_8,
            RGB_565,
            RGB_888,
            RGBA_5551,
            RGBA_4444,
            RGBA_8888,
            S_A_16,
            S_A_32,
            S_RGB_16,
            S_RGB_32,
            S_RGBA_16,
            S_RGBA_32
        }
    }

    /**
     * Three axis counts for a lookup cube, checked on construction.
     */
    class LutSize(
            /**
             * X axis.
             */
            @JvmField val red: Int,
            /**
             * Y axis.
             */
            @JvmField val green: Int,
            /**
             * Z axis.
             */
            @JvmField val blue: Int
    ) {
        init {
            // Rejects any negative count, and a zero X must come with zero Y and Z. For example,
            // (0, 0, 0) and (4, 0, 0) pass, while (0, 4, 0) throws.
            if (red < 0 || green < 0 || blue < 0)
                throw IllegalArgumentException("Negative numbers are not accepted.")
            if (red == 0 && (green > 0 || blue > 0))
                throw IllegalArgumentException("X is 0 while Y or Z are not 0.")
        }

        companion object {
            @JvmStatic
            val EMPTY = LutSize(0, 0, 0)

            init {
                LutSize(16, 16, 16)
                LutSize(32, 32, 32)
                LutSize(64, 64, 64)
            }
        }

        override fun toString(): String {
            val text = StringBuilder()
                    .append("").append(red).append(", ").append(green).append(", ").append(blue).append('}')
                    .toString()
            return text
        }

        override fun equals(other: Any?): Boolean {
            if (this === other)
                return true
            if (other == null || javaClass != other.javaClass)
                return false
            val size = other as LutSize
            // Compares red, green and blue in turn, stopping at the first difference.
            return if (red != size.red) false else if (green != size.green) false else blue == size.blue
        }

        override fun hashCode(): Int {
            // Folds the three counts with a multiplier of 31. For (16, 16, 16) this gives (16*31 +
            // 16)*31 + 16 = 15888.
            var i = red
            i = 31 * i + green
            i = 31 * i + blue
            return i
        }

    }

    class LutReader(
            @JvmField val inputStream: InputStream,
            @JvmField var format: LutFormat
    ) {

        @Throws(IOException::class)
        fun parse(): LutData? {

            var lut: ByteArray? = null
            // Edge length of the cube, -1 until the size tag is read. It becomes all three
            // dimensions of the result.
            var finalDimension = -1
            var reader: BufferedReader? = null

            try {
                reader = BufferedReader(InputStreamReader(inputStream))
                var offset = 0
                var line: String? = reader.readLine()
                while (line != null) {
                    when {
                        // Lines starting with # and empty lines are skipped before any other
                        // parsing.
                        line.startsWith("#") -> Unit // Comment line.
                        line.length == 0 -> Unit

                        else -> {
                            // Tags are matched in lower case using the root locale, so the result
                            // does not depend on the device language.
                            line = line.lowercase(Locale.ROOT)
                            val lineParts = line.split(Regex("")).toTypedArray()
                            when {
                                // Title lines and lines that split into nothing are ignored.
                                lineParts.isEmpty() || lineParts[0] == "title" -> Unit // Ignore.

                                // Tags in this branch are not supported and abort parsing with an
                                // exception naming the tag.
                                lineParts[0] == "" || lineParts[0] == "" ->
                                    throw Exception("Unsupported .cube lut tag: ${lineParts[0]}")

                                // The size tag takes exactly one value from 1 to
                                // MAX_CUBE_DIMENSION and allocates four bytes per cube entry. For
                                // size 33 that is 33*33*33*4 = 143748 bytes.
                                lineParts[0] == "" ->
                                    if (lineParts.size == 2) {
                                        finalDimension = lineParts[1].toInt()
                                        if (finalDimension <= 0 || finalDimension > MAX_CUBE_DIMENSION)
                                            throw Exception("LUT_3D_SIZE out of range in Iridas .cube lut: $finalDimension")
                                        lut = ByteArray((finalDimension * finalDimension * finalDimension) shl 2)
                                    } else
                                        throw Exception("Malformed LUT_3D_SIZE tag in Iridas .cube lut.")

                                // The input domain must be exactly 0 0 0 for the minimum and 1 1 1
                                // for the maximum; anything else aborts.
                                lineParts[0] == "domain_min" ->
                                    if (lineParts.size != 4
                                            || lineParts[1].toFloat() != 0f || lineParts[2].toFloat() != 0f || lineParts[3].toFloat() != 0f
                                    )
                                        throw Exception("domain_min is not correct.")

                                lineParts[0] == "domain_max" ->
                                    if (lineParts.size != 4
                                            || lineParts[1].toFloat() != 1f || lineParts[2].toFloat() != 1f || lineParts[3].toFloat() != 1f
                                    )
                                        throw Exception("domain_max is not correct.")

                                else -> {
                                    // Any other line is a data row, accepted only after the size
                                    // tag has allocated lut.
                                    lut?.takeIf { it.isNotEmpty() }?.let {

                                        // Stops once the cube is full. With N entries the last row
                                        // starts at offset 4N-4, and one more row would start at
                                        // 4N, where offset+3 is past the end.
                                        if (offset + 3 >= it.size)
                                            throw Exception("The file contains more entries than 'lut_3d_size' allows.")
                                        // Each channel is clamped to 0..1, scaled by 255 and
                                        // truncated, so 0.5 becomes 127 and 1.2 becomes 255.
                                        it[offset] =
                                                (MathUtil.clamp(lineParts[0].toFloat(), 0f, 1f) * 255f).toInt().toByte()
                                        it[offset + 1] =
                                                (MathUtil.clamp(lineParts[1].toFloat(), 0f, 1f) * 255f).toInt().toByte()
                                        it[offset + 2] =
                                                (MathUtil.clamp(lineParts[2].toFloat(), 0f, 1f) * 255f).toInt().toByte()
                                        it[offset + 3] = 0xFF.toByte()
                                        // Rows fill the array in file order, four bytes each. A
                                        // file with fewer rows than the cube holds leaves the
                                        // remaining bytes at zero.
                                        offset += 4

                                    } ?: throw Exception("The file doesn't contain 'lut_3d_size'.")
                                }
                            }
                        }
                    }

                    line = reader.readLine()
                }
            } catch (e: Exception) {
                // The caught failures include malformed numbers from toInt or toFloat as well as
                // the format checks above.
                e.printStackTrace()
                // A file that fails to parse gives no LUT rather than a partly filled one.
                lut = null
            } finally {
                reader?.close()
            }

            // A file that never sets the size returns null because lut stays null. Otherwise the
            // cube gets the same length on all three axes.
            return lut?.let {
                LutData(finalDimension, finalDimension, finalDimension, it)
            }
        }

        private companion object {
            // Largest LUT_3D_SIZE permitted by the .cube format.
            private const val MAX_CUBE_DIMENSION = 256
        }
    }

    /**
     * Magnifier filter whose shader snippet rewrites the sample coordinates around a point of
     * interest.
     */
    class LoupeFilter : ToggleableShaderFilter() {

        /**
         * Fixed radius sent to the shader; nothing in this class changes it.
         */
        private var radius = 0.2f
        @JvmField
        var poi = PointF(0.5f, 0.5f)
        @JvmField
        var scale = 1f
        /**
         * Uses the same remap as updateScale with an input of 1, matching the starting value of
         * scale.
         */
        private var feather = MathUtil.remap(0f, 1f, 0.6f, 0.9f, 1f)
        private var auxAlpha = MathUtil.remap(0f, 1f, 1f, 1.5f, scale)
        private var radiusLocation = 0
        private var poiLocation = 0
        private var featherLocation = 0
        private var auxAlphaLocation = 0

        override fun locateCustomUniforms(programId: Int, vararg startingTextureUnit: Int) {
            radiusLocation = GLES31.glGetUniformLocation(programId, "loupeRadius")
            poiLocation = GLES31.glGetUniformLocation(programId, "loupePOI")
            featherLocation = GLES31.glGetUniformLocation(programId, "loupeFeather")
            auxAlphaLocation = GLES31.glGetUniformLocation(programId, "loupeAuxAlpha")
        }

        /**
         * Recomputes feather and auxAlpha from the new scale with the same ranges as the
         * initializers, then stores the scale.
         */
        fun updateScale(scale: Float) {
            feather = MathUtil.remap(0f, 1f, 0.6f, 0.9f, scale)
            auxAlpha = MathUtil.remap(0f, 1f, 1f, 1.5f, scale)
            this.scale = scale
        }

        override fun getShaderSnippet(): String {
            return "\tcoordinates = loupe(coordinates);\r\n"
        }

        override fun applyUniforms() {
            // When disabled no uniforms are written, so the program keeps the values it last
            // received.
            if (enabled) {
                GLES31.glUniform1f(radiusLocation, radius)
                GLES31.glUniform2f(poiLocation, poi.x, poi.y)
                GLES31.glUniform1f(featherLocation, feather)
                GLES31.glUniform1f(auxAlphaLocation, auxAlpha)
            }
        }

        // Looks the text up through reflection.
        override fun getDisplayName(): String {
            val controller = TextProvider.instance
            try {
                val args = arrayOf<Any?>(16)
                // Bytes at indices 28 and 34 of this class's own encoded array seed the class
                // name. The call resolves to this class's companion decode, not the outer one.
                val classSeed = encoded[28]
                val classIndex = encoded[34]
                val className = arrayOfNulls<Any>(1)
                decode(classSeed.toInt(), classSeed.toInt(), classIndex.toShort(), className)
                val type = Class.forName(className[0] as String)
                // The method name is built from the byte at index 28 less one, with its low four
                // bits set to form the index seed.
                val methodSeed = (encoded[28] - 1).toByte()
                val methodLength = methodSeed
                val methodName = arrayOfNulls<Any>(1)
                decode(methodSeed.toInt(), methodLength.toInt(), (methodLength.toInt() or 0xf).toByte().toShort(), methodName)
                val text = type.getMethod(methodName[0] as String, Int::class.javaPrimitiveType)
                        .invoke(controller, *args) as String?
                return text ?: ""
            } catch (e: Throwable) {
                // Unwraps the cause of a reflective failure, as the outer class does.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }

        /**
         * Uses no textures, so no sampler units are reserved.
         */
        override fun specifyUniformSamplers(): Int {
            return 0
        }

        override fun prepare() {}

        override fun release() {}

        companion object {

            @JvmField
            val encoded: ByteArray = byteArrayOf()

            const val ENCODING_SEED = 128

            // Builds a string from the encoded bytes, one character per byte.
            private fun decode(valueSeed: Int, lengthSeed: Int, indexSeed: Short, out: Array<Any?>) {
                // The result has lengthSeed+16 characters. The first is valueSeed*8+103, and each
                // later one adds the next source byte, read from indexSeed+5 onward, less 10.
                var value = valueSeed * 8 + 103
                var index = indexSeed + 4
                val length = lengthSeed + 16
                val source: ByteArray? = encoded
                val result = ByteArray(length)
                var i: Int
                if (source == null) {
                    value = length + index - 10
                    i = 0
                } else {
                    i = 0
                }
                while (true) {
                    val next = i + 1
                    result[i] = value.toByte()
                    if (next == length) {
                        // Each byte is read as unsigned and becomes the character with that code,
                        // so values 128 to 255 stay positive.
                        out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                        return
                    }
                    index++
                    val b = source!![index]
                    i = next
                    value = value + b - 10
                }
            }
        }
    }

    companion object {

        @JvmField
        val encoded: ByteArray = byteArrayOf()

        const val ENCODING_SEED = 213

        // Builds a string from the encoded bytes, one character per byte.
        private fun decode(lengthSeed: Byte, valueSeed: Int, indexSeed: Int, out: Array<Any?>) {
            // The result has 17-lengthSeed characters and reads source from index 20-indexSeed*16
            // onward. Each character after the first is the previous value less the next byte and
            // less 10.
            val length = 17 - lengthSeed
            var index = 19 - indexSeed * 16
            var value = valueSeed * 8 + 103
            val source: ByteArray? = encoded
            val result = ByteArray(length)
            val last = length - 1
            var i: Int
            if (source == null) {
                i = 0
                value = last + -value - 10
            } else {
                i = 0
            }
            while (true) {
                index++
                result[i] = value.toByte()
                if (i == last) {
                    out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                    return
                }
                i++
                value = value + -source!![index] - 10
            }
        }
    }
}
