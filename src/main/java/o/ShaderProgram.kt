package o

import android.content.Context
import android.opengl.GLES20
import android.util.Size

/**
 * One stage of a shader program's fragment shader: the GLSL declarations that it adds to the
 * shader and the statement that calls them, the textures that it samples, and its uniforms.
 */
interface ProgramFilter {
    fun getDeclarations(): String

    fun getCode(): String

    fun textureCount(): Int

    /** The program is linked: the filter finds its uniforms and takes the texture units [textures]. */
    fun setup(program: Int, vararg textures: Int)

    fun prepare()

    /** Sets the filter's uniforms on the program in use, before each draw. */
    fun applyUniforms()

    fun release()
}

/** A stage that moves the coordinates that a pixel is read at (`coordinates = ...`). */
interface CoordinateFilter : ProgramFilter

/** A stage that makes or changes a pixel as it is read (`pixel = ...`). */
interface PixelFilter : ProgramFilter

/** A stage that changes the pixel that is drawn (`centerSample = ...`). */
interface OutputFilter : ProgramFilter

/**
 * A GL program whose fragment shader its subclass assembles from a chain of filters
 * ([filterChain]). The program is linked on the first draw after the chain changes
 * ([updateFilters]); each filter then takes its texture units, from 1 on, in the chain's order.
 * Every call runs on the thread whose EGL context is current.
 */
abstract class ShaderProgram(context: Context, private val surfaceSize: Size) {
    private val filters = ArrayList<ProgramFilter>()
    private var linked = false
    private var stale = true

    protected abstract fun onInit()

    protected abstract fun getFragmentShaderSource(): String

    protected abstract fun getVertexShaderSource(): String

    protected abstract fun createProgram(vertexShaderSource: String, fragmentShaderSource: String): Int

    protected abstract fun onPrepare()

    protected abstract fun onDraw(texMatrix: FloatArray)

    protected abstract fun onRelease()

    protected fun getFilters(): List<ProgramFilter> = filters

    fun filterChain(): MutableList<ProgramFilter> = filters

    /** The chain changed: the next draw links the program again. */
    fun updateFilters() {
        stale = true
    }

    protected fun getSurfaceSize(): Size? = surfaceSize

    protected fun isInitialized(): Boolean = linked

    /** Draws a frame whose texture coordinates [texMatrix] transforms, through the chain. */
    fun draw(texMatrix: FloatArray) {
        if (stale) link()
        GLES20.glViewport(0, 0, surfaceSize.width, surfaceSize.height)
        onPrepare()
        for (filter in filters) {
            filter.prepare()
            filter.applyUniforms()
        }
        onDraw(texMatrix)
    }

    private fun link() {
        if (linked) onRelease()
        onInit()
        val program = createProgram(getVertexShaderSource(), getFragmentShaderSource())
        var unit = 1
        for (filter in filters) {
            filter.setup(program, *IntArray(filter.textureCount()) { unit++ })
        }
        linked = true
        stale = false
    }

    fun release() {
        for (filter in filters) {
            filter.release()
        }
        onRelease()
        linked = false
        stale = true
    }
}
