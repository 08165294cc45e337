/*
 * Feeds a 3D colour lookup table into a shader effect, adding a cubiform call to the shader and
 * binding the table as a GL_TEXTURE_3D. setup must run on the GL thread before applyUniforms,
 * because it finds the uniform locations and creates the texture. uploadLut can be called at any
 * time: it only copies bytes into a direct buffer and marks them pending. The next applyUniforms
 * then sends them to the GPU. Both methods lock on this instance, so a pending upload is never
 * read while it is half written.
 */
package o

import android.opengl.GLES20.GL_TEXTURE0
import android.opengl.GLES20.glActiveTexture
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDeleteTextures
import android.opengl.GLES20.glGetUniformLocation
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniform1i
import android.opengl.GLES30.GL_TEXTURE_3D
import java.nio.ByteBuffer
import o.ShaderTexts as StringTable

class LutTextureUniform : ShaderEffect() {

    private var minusRedLocation: Int = 0
    private var minusGreenLocation: Int = 0
    private var minusBlueLocation: Int = 0
    private var halfRedLocation: Int = 0
    private var halfGreenLocation: Int = 0
    private var halfBlueLocation: Int = 0
    private var lutLocation: Int = 0
    private var textureUnit: Int = 0
    private var textureId = -1
    private var buffer: ByteBuffer? = null
    /**
     * Holds the dimensions of the table now in buffer; uploadLut compares against it to decide
     * whether a new buffer is needed.
     */
    private var lutSize = ColorLut.Dimensions.empty()
    /**
     * Set by uploadLut and cleared once applyUniforms has pushed the data to the texture.
     */
    private var pendingUpload = false
    /**
     * True when the dimensions changed since the last GPU upload, so the texture storage must be
     * rebuilt rather than overwritten.
     */
    private var reallocated = false

    override fun callSource(): String {
        return "\tcenterSample = cubiform(centerSample);\r\n"
    }

    override fun functionSource(): String {
        val table = StringTable.instance
        // The class and method that supply the source are resolved by reflection.
        val source = try {
            // The class-name seeds are the byte at index 28 and that byte minus one; the
            // method-name seeds below use the same two values in swapped order.
            val classFirstSeed = (encodedStrings[28] - 1).toByte()
            val classSecondSeed = encodedStrings[28]
            val className = arrayOfNulls<Any>(1)
            decode(classFirstSeed, classSecondSeed.toShort(), classSecondSeed.toInt(), className)
            val owner = Class.forName(className[0] as String)
            val methodFirstSeed = encodedStrings[28]
            val methodSecondSeed = (methodFirstSeed - 1).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decode(methodFirstSeed, methodSecondSeed.toShort(), methodSecondSeed.toInt(), methodName)
            // The resolved method is called on the shared table with argument 1, and its String
            // result, possibly null, becomes the shader function source.
            owner.getMethod(methodName[0] as String, Int::class.javaPrimitiveType).invoke(table, 1) as String?
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method, so the cause is rethrown
            // to surface the real error.
            throw e.cause ?: e
        }
        return source ?: ""
    }

    override fun prepare() = Unit

    override fun setup(program: Int, vararg textures: Int) {
        // Only textures[0] is used, as the texture unit index, not as a texture name.
        require(textures.size >= textureCount()) { "${textureCount()} textures are required." }
        minusRedLocation = glGetUniformLocation(program, "minusVoxelRedSize")
        minusGreenLocation = glGetUniformLocation(program, "minusVoxelGreenSize")
        minusBlueLocation = glGetUniformLocation(program, "minusVoxelBlueSize")
        halfRedLocation = glGetUniformLocation(program, "halfVoxelRedSize")
        halfGreenLocation = glGetUniformLocation(program, "halfVoxelGreenSize")
        halfBlueLocation = glGetUniformLocation(program, "halfVoxelBlueSize")
        lutLocation = glGetUniformLocation(program, "lutTexture")
        textureUnit = textures[0]

        glActiveTexture(GL_TEXTURE0 + textureUnit)
        this.textureId = GlUtils.createTexture()
        GlUtils.checkError("Texture bind")
    }

    override fun textureCount() = 1

    override fun applyUniforms() {
        synchronized(this) {
            if (pendingUpload) {
                glActiveTexture(GL_TEXTURE0 + textureUnit)
                // The last argument is true only when the dimensions are unchanged since the
                // previous upload.
                GlUtils.uploadTexture3d(buffer!!, textureId, lutSize, !reallocated)
                GlUtils.checkError("")
                reallocated = false
                pendingUpload = false
            }
            // For a table with redSize 33, minus is 1 - 1/33 ≈ 0.9697 and half is 1/33/2 ≈
            // 0.01515; the green and blue pairs follow the same formula.
            glUniform1f(minusRedLocation, 1.0f - 1.0f / lutSize.redSize)
            glUniform1f(halfRedLocation, 1.0f / lutSize.redSize / 2.0f)
            glUniform1f(minusGreenLocation, 1.0f - 1.0f / lutSize.greenSize)
            glUniform1f(halfGreenLocation, 1.0f / lutSize.greenSize / 2.0f)
            glUniform1f(minusBlueLocation, 1.0f - 1.0f / lutSize.blueSize)
            glUniform1f(halfBlueLocation, 1.0f / lutSize.blueSize / 2.0f)
            glUniform1i(lutLocation, textureUnit)
            // The unit is reselected because the upload branch may not have run this frame.
            glActiveTexture(GL_TEXTURE0 + textureUnit)
            glBindTexture(GL_TEXTURE_3D, textureId)
        }
    }

    /**
     * After release, textureId is -1 and any pending data is discarded; setup must run again
     * before further use.
     */
    override fun release() {
        val textureIds = intArrayOf(textureId)
        glDeleteTextures(1, textureIds, 0)
        textureId = -1
        pendingUpload = false
        reallocated = false
    }

    /**
     * The buffer holds 4 bytes per voxel, so a 33×33×33 table needs 143748 bytes; data is copied
     * in whole, so it must not exceed that capacity.
     */
    fun uploadLut(data: ByteArray, newLutSize: ColorLut.Dimensions) {
        synchronized(this) {
            // Reallocation happens only when the dimensions differ, so same-sized tables reuse the
            // existing direct buffer.
            if (newLutSize != lutSize) {
                reallocated = true
                buffer = ByteBuffer.allocateDirect(4 * newLutSize.redSize * newLutSize.greenSize * newLutSize.blueSize)
            }
            buffer?.position(0)
            buffer?.put(data)
            // The buffer is rewound after put so the GL upload reads from the first byte.
            buffer?.position(0)
            lutSize = newLutSize
            pendingUpload = true
        }
    }

    companion object {
        @JvmField
        val encodedStrings = byteArrayOf()

        @JvmField
        val encodedStringsKey = 69

        // Rebuilds an encoded name from encodedStrings.
        private fun decode(firstSeed: Byte, secondSeed: Short, thirdSeed: Int, out: Array<Any?>) {
            // The first character is thirdSeed * 8 + 103. Each further character adds the next
            // byte of data, starting at firstSeed * 16 + 4, and subtracts 10. The result has
            // secondSeed + 16 characters.
            var value = thirdSeed * 8 + 103
            var index = firstSeed * 16 + 4
            val data = encodedStrings
            val size = secondSeed + 16
            val chars = ByteArray(size)
            var position = -1
            val last = size - 1
            if (data == null) {
                index++
                value = last + value - 10
            }
            while (true) {
                position++
                chars[position] = value.toByte()
                if (position == last) {
                    out[0] = String(chars, Charsets.ISO_8859_1)
                    return
                }
                val delta = data[index]
                index++
                value = value + delta - 10
            }
        }
    }
}
