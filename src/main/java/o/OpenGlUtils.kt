/*
 * Wraps OpenGL ES 3.1 calls for building shader programs, direct vertex buffers and textures. A
 * program is built by compiling two shaders and linking them; a failed compile or link yields 0,
 * while GL error flags raised along the way become exceptions through checkGlError. The texture
 * loaders share one convention: a usedTexId of -1 creates and configures a new texture and
 * allocates its storage, and any other id is rebound and its contents are replaced in place.
 * supportsExternalOes caches its answer in the object, so its first call, which needs a current GL
 * context, decides the answer for the life of the process.
 */
package o

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES31
import android.opengl.GLUtils
import android.util.Size
import com.calmezo.filters.utils.FilterException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

object OpenGlUtils {

    /**
     * Four 2D clip-space corners in the order bottom-left, bottom-right, top-left, top-right,
     * which drawn as a triangle strip covers the whole viewport.
     */
    val vertexCoords =
        floatArrayOf(
            -1.0f,
            -1.0f, // Position 1
            1.0f,
            -1.0f, // Position 2
            -1.0f,
            1.0f, // Position 3
            1.0f,
            1.0f, // Position 4
        )

    /**
     * Texture coordinates for the same four corners in the same order, so each vertex maps to the
     * matching corner of the 0..1 texture space.
     */
    val textureCoords =
        floatArrayOf(
            0.0f,
            0.0f, // Position 1
            1.0f,
            0.0f, // Position 2
            0.0f,
            1.0f, // Position 3
            1.0f,
            1.0f, // Position 4
        )

    /**
     * Returns the linked program id, or 0 when either shader fails to compile or linking fails; if
     * the fragment shader fails, the already compiled vertex shader is deleted so it is not left
     * behind.
     */
    fun createProgram(vertexShaderStr: String, fragmentShaderStr: String): Int {
        val vertexShader =
            compileShader(GLES31.GL_VERTEX_SHADER, vertexShaderStr)
        if (vertexShader == 0) return 0
        val fragmentShader =
            compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentShaderStr)
        if (fragmentShader == 0) {
            GLES31.glDeleteShader(vertexShader)
            return 0
        }
        var program = GLES31.glCreateProgram()
        checkGlError("glCreateProgram")
        GLES31.glAttachShader(program, vertexShader)
        checkGlError("glAttachShader")
        GLES31.glAttachShader(program, fragmentShader)
        checkGlError("glAttachShader")
        GLES31.glLinkProgram(program)
        checkGlError("glLinkProgram")
        val linkParams = IntArray(1)
        GLES31.glGetProgramiv(program, GLES31.GL_LINK_STATUS, linkParams, 0)
        checkGlError("glGetProgramiv")
        // Deleting the shaders after linking only flags them; they stay alive while attached to
        // the program and are freed together with it.
        GLES31.glDeleteShader(vertexShader)
        GLES31.glDeleteShader(fragmentShader)
        if (linkParams[0] != GLES31.GL_TRUE) {
            GLES31.glGetProgramInfoLog(program)
            GLES31.glDeleteProgram(program)
            program = 0
        }
        return program
    }

    private fun compileShader(shaderType: Int, shaderSource: String): Int {
        var shader = GLES31.glCreateShader(shaderType)
        // A GL error here throws FilterException carrying the source in the slot that matches the
        // shader type and "unknown" in the other slot.
        checkGlError(
            "glCreateShader type=$shaderType",
            if (shaderType == GLES31.GL_VERTEX_SHADER) shaderSource else "unknown",
            if (shaderType == GLES31.GL_FRAGMENT_SHADER) shaderSource else "unknown"
        )
        GLES31.glShaderSource(shader, shaderSource)
        GLES31.glCompileShader(shader)
        val compiled = IntArray(1)
        GLES31.glGetShaderiv(shader, GLES31.GL_COMPILE_STATUS, compiled, 0)
        // A compile failure does not throw: the shader is deleted and 0 is returned, which the
        // callers test for.
        if (compiled[0] == 0) {
            GLES31.glDeleteShader(shader)
            shader = 0
        }
        return shader
    }

    /**
     * Direct, native-ordered storage is needed because GL reads the raw bytes from native memory
     * in platform byte order; for the 8 quad values this allocates 32 bytes.
     */
    fun createFloatBuffer(coords: FloatArray): FloatBuffer {
        // Allocate a direct ByteBuffer, using 4 bytes per float, and copy coords into it.
        val bb = ByteBuffer.allocateDirect(coords.size * 4)
        bb.order(ByteOrder.nativeOrder())
        val fb = bb.asFloatBuffer()
        fb.put(coords)
        // put leaves the position at the end of the data, so it is rewound to 0; otherwise a
        // reader would start past the data.
        fb.position(0)
        return fb
    }

    /**
     * Same as createFloatBuffer but for 16-bit values such as index lists: 6 shorts take 12 bytes.
     */
    fun createShortBuffer(coords: ShortArray): ShortBuffer {
        // Allocate a direct ByteBuffer, using 2 bytes per short, and copy coords into it.
        val bb = ByteBuffer.allocateDirect(coords.size * 2)
        bb.order(ByteOrder.nativeOrder())
        val fb = bb.asShortBuffer()
        fb.put(coords)
        fb.position(0)
        return fb
    }

    /**
     * With usedTexId -1, generates a texture and uploads the bitmap, allocating storage of the
     * bitmap's size; otherwise it replaces the contents of the given texture starting at 0,0, so
     * the bitmap must not be larger than that texture's storage. Returns the id used in either
     * case.
     */
    fun loadTexture(img: Bitmap, usedTexId: Int): Int {
        val textures = IntArray(1)
        if (usedTexId == -1) {
            GLES31.glGenTextures(1, textures, 0)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textures[0])
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MAG_FILTER,
                GLES31.GL_LINEAR.toFloat()
            )
            // The minification filter must be set: the default filter uses mipmaps, and with only
            // level 0 uploaded the texture would be incomplete and sample as black.
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MIN_FILTER,
                GLES31.GL_LINEAR.toFloat()
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_S,
                GLES31.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_T,
                GLES31.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLUtils.texImage2D(GLES31.GL_TEXTURE_2D, 0, img, 0)
        } else {
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, usedTexId)
            GLUtils.texSubImage2D(GLES31.GL_TEXTURE_2D, 0, 0, 0, img)
            textures[0] = usedTexId
        }
        return textures[0]
    }

    /**
     * Same create-or-update flow as loadTexture but with raw bytes: the buffer must hold width ×
     * height × 4 bytes from its current position, so 640 × 480 needs 1,228,800 bytes.
     */
    fun loadRgbaTexture(buffer: ByteBuffer, usedTexId: Int, imageSize: Size): Int {
        val textures = IntArray(1)
        if (usedTexId == -1) {
            GLES31.glGenTextures(1, textures, 0)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textures[0])
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MAG_FILTER,
                GLES31.GL_LINEAR.toFloat()
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MIN_FILTER,
                GLES31.GL_LINEAR.toFloat()
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_S,
                GLES31.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_T,
                GLES31.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES31.glTexImage2D(GLES31.GL_TEXTURE_2D, 0, GLES31.GL_RGBA8, imageSize.width, imageSize.height, 0, GLES31.GL_RGBA, GLES31.GL_UNSIGNED_BYTE, buffer)
        } else {
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, usedTexId)
            GLES31.glTexSubImage2D(GLES31.GL_TEXTURE_2D, 0, 0, 0, imageSize.width, imageSize.height, GLES31.GL_RGBA, GLES31.GL_UNSIGNED_BYTE, buffer)
            textures[0] = usedTexId
        }
        return textures[0]
    }

    /**
     * Defaults to linear filtering.
     */
    fun loadRedTexture(buffer: ByteBuffer, usedTexId: Int, imageSize: Size): Int {
        return loadRedTexture(buffer, usedTexId, imageSize, true)
    }

    /**
     * Single-channel variant that stores one byte per pixel as R8; linear selects LINEAR or
     * NEAREST for both filters. With the default unpack alignment of 4, each row is read as if
     * padded to a multiple of 4 bytes, so a width of 10 expects 12-byte rows unless
     * GL_UNPACK_ALIGNMENT has been changed.
     */
    fun loadRedTexture(buffer: ByteBuffer, usedTexId: Int, imageSize: Size, linear: Boolean): Int {
        val textures = IntArray(1)
        if (usedTexId == -1) {
            GLES31.glGenTextures(1, textures, 0)
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, textures[0])
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MAG_FILTER,
                (if (linear) GLES31.GL_LINEAR else GLES31.GL_NEAREST).toFloat(),
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_MIN_FILTER,
                (if (linear) GLES31.GL_LINEAR else GLES31.GL_NEAREST).toFloat(),
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_S,
                GLES31.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES31.glTexParameterf(
                GLES31.GL_TEXTURE_2D,
                GLES31.GL_TEXTURE_WRAP_T,
                GLES31.GL_CLAMP_TO_EDGE.toFloat()
            )
            GLES31.glTexImage2D(GLES31.GL_TEXTURE_2D, 0, GLES31.GL_R8, imageSize.width, imageSize.height, 0, GLES31.GL_RED, GLES31.GL_UNSIGNED_BYTE, buffer)
        } else {
            GLES31.glBindTexture(GLES31.GL_TEXTURE_2D, usedTexId)
            GLES31.glTexSubImage2D(GLES31.GL_TEXTURE_2D, 0, 0, 0, imageSize.width, imageSize.height, GLES31.GL_RED, GLES31.GL_UNSIGNED_BYTE, buffer)
            textures[0] = usedTexId
        }
        return textures[0]
    }

    /**
     * Creates a 3D texture with linear filtering and edge clamping on all three axes, but
     * allocates no storage; update3DTexture with update false must run before the texture is
     * sampled.
     */
    fun create3DTexture(): Int {
        val textures = IntArray(1)
        GLES31.glGenTextures(1, textures, 0)
        val textureId = textures[0]
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, textureId)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MIN_FILTER, GLES31.GL_LINEAR)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MAG_FILTER, GLES31.GL_LINEAR)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_S, GLES31.GL_CLAMP_TO_EDGE)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_T, GLES31.GL_CLAMP_TO_EDGE)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_WRAP_R, GLES31.GL_CLAMP_TO_EDGE)
        // Base and max level 0 make level 0 the only required level, so the texture is complete
        // without mipmaps.
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_BASE_LEVEL, 0)
        GLES31.glTexParameteri(GLES31.GL_TEXTURE_3D, GLES31.GL_TEXTURE_MAX_LEVEL, 0)
        checkGlError("create3DTexture")
        return textureId
    }

    /**
     * With update false, allocates level 0 at the given size through glTexImage3D; with update
     * true, overwrites from the origin and needs existing storage at least that large. The buffer
     * holds width × height × depth × 4 bytes, so 33 × 33 × 33 needs 143,748 bytes.
     */
    fun update3DTexture(buffer: ByteBuffer, usedTexId: Int, imageSize: Size3D, update: Boolean) {
        if (usedTexId == -1) {
            throw IllegalArgumentException("Texture ID has to be grater or equal to 0.")
        }
        GLES31.glBindTexture(GLES31.GL_TEXTURE_3D, usedTexId)
        if (!update) {
            GLES31.glTexImage3D(
                GLES31.GL_TEXTURE_3D,
                0,
                GLES31.GL_RGBA8,
                imageSize.width,
                imageSize.height,
                imageSize.depth,
                0,
                GLES31.GL_RGBA,
                GLES31.GL_UNSIGNED_BYTE,
                buffer
            )
        } else {
            GLES31.glTexSubImage3D(
                GLES31.GL_TEXTURE_3D,
                0,
                0, 0, 0,
                imageSize.width,
                imageSize.height,
                imageSize.depth,
                GLES31.GL_RGBA,
                GLES31.GL_UNSIGNED_BYTE,
                buffer
            )
        }
    }

    private var cachedSupport: Boolean? = null
    /**
     * Reports whether samplerExternalOES can be used from ESSL 3 shaders. It checks the extension
     * string first, and only if that string lacks the name does it try to build a probe program
     * that requires the extension.
     */
    fun supportsExternalOes(): Boolean {
        // The answer is cached after the first call and is not tied to any context.
        cachedSupport?.let { return it }
        val extensions: String = GLES31.glGetString(GLES31.GL_EXTENSIONS)
        val supported = extensions.contains("GL_OES_EGL_image_external_essl3", false)
            || canLinkProgram(
                """#version 310 es
in vec4 position;
in vec4 camTextureCoordinate;
out vec2 centerCoordinate;
void main() {
    gl_Position = position;
    centerCoordinate = camTextureCoordinate.xy;
}""",
                """#version 310 es
#extension GL_OES_EGL_image_external_essl3 : require
precision highp float;
uniform highp samplerExternalOES camTexture;
in vec2 centerCoordinate;
out vec4 fragColor;
void main () {
    fragColor = texture(camTexture, centerCoordinate);
}"""
            )
        cachedSupport = supported
        return supported
    }

    /**
     * Returns true only when both shaders compile and the program links; GL errors raised as
     * RuntimeException are swallowed and yield false.
     */
    private fun canLinkProgram(
        vertexShaderStr: String,
        fragmentShaderStr: String
    ): Boolean {
        // program starts at -1 so the finally block deletes a program only once glCreateProgram
        // has run. The finally block also runs on the early returns, freeing the vertex shader
        // when the fragment shader fails.
        var program = -1
        var vertexShader = 0
        var fragmentShader = 0
        var linked = false
        try {
            vertexShader = compileShader(GLES31.GL_VERTEX_SHADER, vertexShaderStr)
            if (vertexShader == 0) return false
            fragmentShader = compileShader(GLES31.GL_FRAGMENT_SHADER, fragmentShaderStr)
            if (fragmentShader == 0) return false
            program = GLES31.glCreateProgram()
            checkGlError("glCreateProgram")
            GLES31.glAttachShader(program, vertexShader)
            checkGlError("glAttachShader")
            GLES31.glAttachShader(program, fragmentShader)
            checkGlError("glAttachShader")
            GLES31.glLinkProgram(program)
            checkGlError("glLinkProgram")
            val linkParams = IntArray(1)
            GLES31.glGetProgramiv(program, GLES31.GL_LINK_STATUS, linkParams, 0)
            checkGlError("glGetProgramiv")
            linked = linkParams[0] == GLES31.GL_TRUE
        } catch (_: RuntimeException) {
            // NOP
        } finally {
            if (program >= 0) {
                GLES31.glDeleteProgram(program)
            }
            if (vertexShader != 0) {
                GLES31.glDeleteShader(vertexShader)
            }
            if (fragmentShader != 0) {
                GLES31.glDeleteShader(fragmentShader)
            }
        }
        return linked
    }

    /**
     * Creates a texture for the external image target, which accepts only NEAREST or LINEAR
     * filtering and CLAMP_TO_EDGE wrapping. It gets no storage here, since its images come from an
     * EGL image source rather than glTexImage2D.
     */
    fun createExternalTexture(): Int {
        val textures = IntArray(1)
        GLES31.glGenTextures(1, textures, 0)
        checkGlError("glGenTextures")
        val textureId = textures[0]

        // Bind the texture
        GLES31.glBindTexture(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            textureId
        )
        checkGlError("glBindTexture $textureId")

        // Setup filtering and wrapping
        GLES31.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_MIN_FILTER,
            GLES31.GL_NEAREST.toFloat()
        )
        GLES31.glTexParameterf(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_MAG_FILTER,
            GLES31.GL_NEAREST.toFloat()
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_WRAP_S,
            GLES31.GL_CLAMP_TO_EDGE
        )
        GLES31.glTexParameteri(
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            GLES31.GL_TEXTURE_WRAP_T,
            GLES31.GL_CLAMP_TO_EDGE
        )

        checkGlError("glTexParameter")

        return textureId
    }

    /**
     * Each glGetError call returns and clears one pending flag, so only one error is reported per
     * check; for example, GL_INVALID_ENUM after glCreateProgram gives "glCreateProgram: glError
     * 0x500".
     */
    @Throws(RuntimeException::class)
    fun checkGlError(op: String) {
        val error = GLES31.glGetError()
        if (error != GLES31.GL_NO_ERROR) {
            val errorMsg = StringBuilder()
                .append(op)
                .append(": glError 0x")
                .append(Integer.toHexString(error))
                .toString()
            throw RuntimeException(errorMsg)
        }
    }

    /**
     * Same check, but throws FilterException carrying the vertex and fragment sources of the
     * failing shader.
     */
    @Throws(FilterException::class)
    fun checkGlError(op: String, vss: String, fss: String) {
        val error = GLES31.glGetError()
        if (error != GLES31.GL_NO_ERROR) {
            val errorMsg = StringBuilder()
                .append(op)
                .append(": glError 0x")
                .append(Integer.toHexString(error))
                .toString()
            throw FilterException(errorMsg, vss, fss)
        }
    }

}
