/*
 * Builds and runs an OpenGL ES 3.1 program that draws one textured quad, with a fragment shader
 * assembled from the filters returned by getFilters(). getFragmentShaderSource puts each
 * CoordinateFilter, PixelFilter and OutputFilter's declarations and code into fixed slots around
 * getPixel and main, while the vertex shader is fixed. createProgram compiles both shaders, stores
 * the attribute and uniform locations, and uploads vertex, texture-coordinate and index data into
 * three buffer objects. onPrepare and onDraw read those fields, so createProgram must run first.
 * onPrepare makes the program current and sets the size uniforms, and onDraw relies on this
 * because it never calls glUseProgram.
 */
package o

import android.content.Context
import android.opengl.GLES31
import android.opengl.Matrix
import android.util.Size
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import o.ShaderProgram as BaseRenderer

open class ShaderRenderer(context: Context, surfaceSize: Size) :
    BaseRenderer(context, surfaceSize) {
    /**
     * Holds the id set by createProgram; it stays zero until then.
     */
    private var programId: Int = 0
    /**
     * This and the locations below are filled by createProgram; a name the linked program does not
     * actively use comes back as -1.
     */
    private var positionLocation: Int = 0
    private var viewportCoordLocation: Int = 0
    private var wOffsetLocation: Int = 0
    private var hOffsetLocation: Int = 0
    private var aspectRatioLocation: Int = 0
    private var resolutionLocation: Int = 0
    private var mvpMatrixLocation: Int = 0
    private var texMatrixLocation: Int = 0
    /**
     * Client-side copies of the quad data, created in createProgram and then uploaded to the
     * buffer objects whose ids follow.
     */
    private lateinit var vertexBuffer: FloatBuffer
    private lateinit var textureCoordBuffer: FloatBuffer
    private lateinit var indexBuffer: ShortBuffer
    private var positionBufferId: Int = 0
    private var texCoordBufferId: Int = 0
    private var indexBufferId: Int = 0

    /**
     * Four indices drawn as a triangle strip give two triangles, (0,1,2) and (1,2,3), which
     * together cover one quad.
     */
    private val indices: ShortArray = shortArrayOf(0, 1, 2, 3)

    override fun onInit() {}

    /**
     * Snippets are pasted in a fixed order: coordinate and pixel declarations, then getPixel,
     * output declarations and main. GLSL needs a function declared before use, so only the output
     * sections, placed after getPixel, can call it.
     */
    override fun getFragmentShaderSource(): String {
        val fragmentStringBuilder = StringBuilder()

        fragmentStringBuilder.apply {
            append("#version 310 es\r\n")
            append("#define luminanceVec vec3(0.2126, 0.7152, 0.0722)\r\n\r\n")
            append("precision highp float;\r\n")
            append("uniform float wOffset;\r\n")
            append("uniform float hOffset;\r\n")
            append("uniform float aspectRatio;\r\n")
            append("in vec2 centerCoordinate;\r\n")
            append("uniform vec2 resolution;\r\n")
            append("out vec4 fragColor;\r\n")

            // getFilters() is called again for every loop, so it must return the same filters in
            // the same order each time. A filter implementing several of these interfaces
            // contributes to each matching section.
            for (function in getFilters()) {
                if (function is CoordinateFilter) {
                    append(function.getDeclarations())
                }
            }

            for (function in getFilters()) {
                if (function is PixelFilter) {
                    append(function.getDeclarations())
                }
            }

            append("\r\nvec4 getPixel(vec2 coordinates) {\r\n")

            // Coordinate-filter code sits before `pixel` is declared, so here it can only work
            // with the `coordinates` parameter.
            for (function in getFilters()) {
                if (function is CoordinateFilter) {
                    append(function.getCode())
                }
            }

            // Pixel starts as transparent black and is returned unchanged if no pixel filter
            // writes to it.
            append("\tvec4 pixel = vec4(0.0);\r\n")

            for (function in getFilters()) {
                if (function is PixelFilter) {
                    append(function.getCode())
                }
            }

            append("\treturn pixel;\r\n")
            append("}\r\n")

            for (function in getFilters()) {
                if (function is OutputFilter) {
                    append(function.getDeclarations())
                }
            }

            append("\r\nvoid main() {\r\n")
            // Output-filter code runs between this sample and the final assignment, so whatever it
            // leaves in centerSample becomes the fragment colour.
            append("\tvec4 centerSample = getPixel(centerCoordinate);\r\n")

            for (function in getFilters()) {
                if (function is OutputFilter) {
                    append(function.getCode())
                }
            }

            append("\tfragColor = centerSample;\r\n")
            append("}\r\n")
        }

        return fragmentStringBuilder.toString()
    }

    /**
     * Final, so subclasses vary only the fragment shader; the attribute and uniform names here
     * must match the strings looked up in createProgram, and centerCoordinate must match the
     * fragment shader's input.
     */
    final override fun getVertexShaderSource(): String {
        val vertexStringBuilder = StringBuilder()

        vertexStringBuilder.apply {
            append("#version 310 es\r\n")
            append("uniform mat4 uMVPMatrix;\r\n")
            append("uniform mat4 uTexMatrix;\r\n")
            append("in vec4 position;\r\n")
            append("in vec4 viewportCoordinate;\r\n")

            append("\r\n")

            append("out vec2 centerCoordinate;\r\n")

            append("\r\nvoid main() {\r\n")
            append("\tgl_Position = uMVPMatrix * position;\r\n")
            // viewportCoordinate is fed two floats per vertex, so GL fills z with 0 and w with 1
            // before uTexMatrix is applied, and only xy is kept.
            append("\tcenterCoordinate = (uTexMatrix * viewportCoordinate).xy;\r\n")
            append("}\r\n")
        }

        return vertexStringBuilder.toString()
    }

    final override fun createProgram(
        vertexShaderSource: String,
        fragmentShaderSource: String
    ): Int {
        // The id is kept in programId as well as returned, because onPrepare, onDraw and onRelease
        // read the field.
        programId = GlUtil.loadProgram(
            vertexShaderSource,
            fragmentShaderSource
        )

        GlUtil.checkProgramError(
            "loadProgram",
            vertexShaderSource,
            fragmentShaderSource
        )

        positionLocation = GLES31.glGetAttribLocation(
            programId,
            "position"
        )

        GlUtil.checkProgramError(
            "mGLPositionLocation",
            vertexShaderSource,
            fragmentShaderSource
        )

        viewportCoordLocation = GLES31.glGetAttribLocation(
            programId,
            "viewportCoordinate"
        )

        GlUtil.checkGlError(
            "mGLCameraTextureCoordinateLocation"
        )

        // Uniforms that no filter code references are removed by the GLSL compiler and return -1;
        // glUniform calls on location -1 are silently ignored, so onPrepare needs no checks for
        // them.
        wOffsetLocation = GLES31.glGetUniformLocation(
            programId,
            "wOffset"
        )

        GlUtil.checkGlError(
            "wOffsetLocation"
        )

        hOffsetLocation = GLES31.glGetUniformLocation(
            programId,
            "hOffset"
        )

        GlUtil.checkGlError(
            "hOffsetLocation"
        )

        aspectRatioLocation = GLES31.glGetUniformLocation(
            programId,
            "aspectRatio"
        )

        GlUtil.checkGlError(
            "aspectRatioLocation"
        )

        resolutionLocation = GLES31.glGetUniformLocation(
            programId,
            "resolution"
        )

        GlUtil.checkGlError(
            "resolutionLocation"
        )

        mvpMatrixLocation = GLES31.glGetUniformLocation(
            programId,
            "uMVPMatrix"
        )

        GlUtil.checkGlError(
            "muMVPMatrixLoc"
        )

        texMatrixLocation = GLES31.glGetUniformLocation(
            programId,
            "uTexMatrix"
        )

        GlUtil.checkGlError(
            "muTexMatrixLoc"
        )

        GlUtil.checkGlError(
            "glGetUniformLocation"
        )

        indexBuffer = GlUtil.createShortBuffer(
            indices
        )

        // onDraw reads two floats per vertex for four indices, so these arrays must hold at least
        // four two-component vertices.
        vertexBuffer = GlUtil.createFloatBuffer(
            GlUtil.getVertexCoordinates()
        )

        textureCoordBuffer = GlUtil.createFloatBuffer(
            GlUtil.getTextureCoordinates()
        )

        // One buffer each for positions, texture coordinates and indices
        val buffers = IntArray(3)
        GLES31.glGenBuffers(3, buffers, 0)

        positionBufferId = buffers[0]
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, positionBufferId)
        // The size is in bytes: capacity times 32 bits over 8, so 8 floats upload 32 bytes, and
        // the 4 shorts of the index buffer upload 8 bytes.
        GLES31.glBufferData(
            GLES31.GL_ARRAY_BUFFER,
            vertexBuffer.capacity() * Float.SIZE_BITS / 8,
            vertexBuffer,
            GLES31.GL_STATIC_DRAW
        )
        // Unbinding leaves the data in the buffer object; onDraw rebinds it by id.
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0)

        texCoordBufferId = buffers[1]
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, texCoordBufferId)
        GLES31.glBufferData(
            GLES31.GL_ARRAY_BUFFER,
            textureCoordBuffer.capacity() * Float.SIZE_BITS / 8,
            textureCoordBuffer,
            GLES31.GL_STATIC_DRAW
        )
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0)

        indexBufferId = buffers[2]
        GLES31.glBindBuffer(GLES31.GL_ELEMENT_ARRAY_BUFFER, indexBufferId)
        GLES31.glBufferData(
            GLES31.GL_ELEMENT_ARRAY_BUFFER,
            indexBuffer.capacity() * Short.SIZE_BITS / 8,
            indexBuffer,
            GLES31.GL_STATIC_DRAW
        )
        GLES31.glBindBuffer(GLES31.GL_ELEMENT_ARRAY_BUFFER, 0)

        GlUtil.checkGlError(
            "initialize"
        )

        return programId
    }

    final override fun onPrepare() {
        GLES31.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        // The program must be current before the glUniform calls, since they set values on the
        // program in use.
        GLES31.glUseProgram(programId)

        // With no surface size the size uniforms keep their linked default of zero. For 1920 by
        // 1080, wOffset is about 0.000521, hOffset about 0.000926 and aspectRatio about 1.778,
        // that is, one pixel as a fraction of each dimension. A zero dimension yields Infinity or
        // NaN rather than an exception.
        getSurfaceSize()?.let {
            GLES31.glUniform1f(
                wOffsetLocation,
                (1.0 / it.width).toFloat()
            )

            GLES31.glUniform1f(
                hOffsetLocation,
                (1.0 / it.height).toFloat()
            )

            GLES31.glUniform1f(
                aspectRatioLocation,
                (it.width.toFloat()
                        /
                        it.height)
            )

            GLES31.glUniform2f(
                resolutionLocation,
                it.width.toFloat(),
                it.height.toFloat()
            )
        }
    }

    /**
     * texMatrix is read as 16 floats in column-major order, because transpose is passed as false.
     */
    final override fun onDraw(texMatrix: FloatArray) {
        // With a buffer bound, the final argument is a byte offset into it, so two tightly packed
        // floats per vertex are read from its start.
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, positionBufferId)
        GLES31.glVertexAttribPointer(
            positionLocation,
            2,
            GLES31.GL_FLOAT,
            false,
            0,
            0
        )
        GLES31.glEnableVertexAttribArray(positionLocation)

        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, texCoordBufferId)
        GLES31.glVertexAttribPointer(
            viewportCoordLocation,
            2,
            GLES31.GL_FLOAT,
            false,
            0,
            0
        )
        GLES31.glEnableVertexAttribArray(viewportCoordLocation)

        // Each attribute keeps the buffer bound when its pointer was set, so unbinding here does
        // not detach it.
        GLES31.glBindBuffer(GLES31.GL_ARRAY_BUFFER, 0)

        // The identity MVP leaves positions in clip space exactly as uploaded.
        GLES31.glUniformMatrix4fv(
            mvpMatrixLocation,
            1,
            false,
            IDENTITY_MATRIX,
            0
        )
        GLES31.glUniformMatrix4fv(
            texMatrixLocation,
            1,
            false,
            texMatrix,
            0
        )

        // Binding the index buffer makes the final 0 of glDrawElements an offset into it rather
        // than a client pointer.
        GLES31.glBindBuffer(GLES31.GL_ELEMENT_ARRAY_BUFFER, indexBufferId)
        GLES31.glDrawElements(
            GLES31.GL_TRIANGLE_STRIP,
            indices.size,
            GLES31.GL_UNSIGNED_SHORT,
            0
        )


        // Disabling both arrays keeps later draws by other code from reading these attributes.
        GLES31.glDisableVertexAttribArray(positionLocation)
        GLES31.glDisableVertexAttribArray(viewportCoordLocation)
    }

    override fun onRelease() {
        if (isInitialized()) {
            GLES31.glDeleteProgram(programId)
        }
    }

    companion object {
        /**
         * Shared by all instances and filled once when the class loads; onDraw passes it as
         * uMVPMatrix.
         */
        private val IDENTITY_MATRIX: FloatArray = FloatArray(16)

        init {
            Matrix.setIdentityM(IDENTITY_MATRIX, 0)
        }
    }
}
