/*
 * Compiles a two-shader program and holds one full-screen quad. draw binds the camera's external
 * OES texture and maps each corner's texture coordinate through the frame's matrix before
 * sampling.
 */
package o

import android.opengl.GLES11Ext
import android.opengl.GLES20
import java.nio.FloatBuffer

/** Draws the camera's external texture over the whole output, through the frame's texture transform. */
class ExternalTextureProgram {
    /**
     * Compiling the program and querying its locations needs a current GL context, so an instance
     * has to be made on the render thread once EGL is ready.
     */
    private val program = OpenGlUtils.createProgram(VERTEX, FRAGMENT)
    private val position = GLES20.glGetAttribLocation(program, "position")
    private val coordinates = GLES20.glGetAttribLocation(program, "coordinates")
    private val transform = GLES20.glGetUniformLocation(program, "transform")
    private val quad: FloatBuffer = OpenGlUtils.createFloatBuffer(QUAD)

    fun draw(textureId: Int, matrix: FloatArray, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        GLES20.glUseProgram(program)
        // The sampler uniform frame is never set, so it keeps GL's default unit 0; binding to
        // TEXTURE0 is what makes it read this texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniformMatrix4fv(transform, 1, false, matrix, 0)
        quad.position(0)
        // Each vertex is four floats, so the stride is 16 bytes: position reads floats 0 and 1,
        // and moving the buffer to index 2 makes coordinates read s and t of the same vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(coordinates, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(coordinates)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private companion object {
        /** x, y, s, t of the four corners. */
        val QUAD = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)

        const val VERTEX = """
            attribute vec4 position;
            attribute vec4 coordinates;
            uniform mat4 transform;
            varying vec2 texel;
            void main() {
                gl_Position = position;
                texel = (transform * coordinates).xy;
            }
        """

        const val FRAGMENT = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES frame;
            varying vec2 texel;
            void main() {
                gl_FragColor = texture2D(frame, texel);
            }
        """
    }
}
