/*
 * Forwards OpenGL helper calls to o.OpenGlUtils under the names its callers use. Every member
 * passes its arguments straight through, so results and errors all come from OpenGlUtils. The one
 * exception is uploadTexture3d, which first repacks a ColorLut.Dimensions into a Size3D. Size3D
 * carries those three extents into OpenGlUtils.update3DTexture.
 */
package o

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/** The size of a 3D texture. */
class Size3D(val width: Int, val height: Int, val depth: Int)

/** o.OpenGlUtils under the names that the shader programs call. */
object GlUtil {
    fun loadProgram(vertexShaderSource: String, fragmentShaderSource: String): Int =
        OpenGlUtils.createProgram(vertexShaderSource, fragmentShaderSource)

    fun checkProgramError(op: String, vertexShaderSource: String, fragmentShaderSource: String) =
        OpenGlUtils.checkGlError(op, vertexShaderSource, fragmentShaderSource)

    fun checkGlError(op: String) = OpenGlUtils.checkGlError(op)

    fun createFloatBuffer(coords: FloatArray): FloatBuffer = OpenGlUtils.createFloatBuffer(coords)

    fun createShortBuffer(coords: ShortArray): ShortBuffer = OpenGlUtils.createShortBuffer(coords)

    fun getVertexCoordinates(): FloatArray = OpenGlUtils.vertexCoords

    fun getTextureCoordinates(): FloatArray = OpenGlUtils.textureCoords
}

/** o.OpenGlUtils under the names that the filters call. */
object GlUtils {
    fun createTexture(): Int = OpenGlUtils.create3DTexture()

    /**
     * The lookup table's red, green and blue sizes become the texture's width, height and depth,
     * in that order; for example, dimensions 33, 17, 9 give Size3D(33, 17, 9).
     */
    fun uploadTexture3d(buffer: ByteBuffer, textureId: Int, size: ColorLut.Dimensions, update: Boolean) =
        OpenGlUtils.update3DTexture(buffer, textureId, Size3D(size.redSize, size.greenSize, size.blueSize), update)

    fun loadTexture(bitmap: Bitmap, textureId: Int): Int = OpenGlUtils.loadTexture(bitmap, textureId)

    fun checkError(op: String) = OpenGlUtils.checkGlError(op)

    /**
     * Same call as checkError, kept for callers that use this name.
     */
    fun checkGlError(op: String) = OpenGlUtils.checkGlError(op)
}

/** o.OpenGlUtils' error check. */
object GlErrors {
    fun check(op: String) = OpenGlUtils.checkGlError(op)
}
