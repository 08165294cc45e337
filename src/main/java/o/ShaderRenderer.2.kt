package o

import android.content.Context
import android.util.Size

import java.util.ArrayList

/**
 * Class that holds all the [ShaderFilter] instances and keeps
 * track of their vertex and fragment shaders.
 *
 */
abstract class ShaderRenderer(context: Context, size: Size) {

    private val surfaceSize: Size
    private val filters: ArrayList<ShaderFilter>
    private var programHandle: Int = 0
    private var prepared: Boolean = false

    init {
        surfaceSize = size

        this.filters = ArrayList()

        VideoController.initialize(context)
    }

    protected fun getSurfaceSize(): Size {
        return surfaceSize
    }

    /**
     * Query the state of this shader.
     *
     */
    fun isPrepared(): Boolean {
        return prepared
    }

    protected fun getFilters(): ArrayList<ShaderFilter> {
        return filters
    }

    protected fun prepareFilters() {
        // The program is created first because every filter is prepared against its handle.
        programHandle = createProgram(getVertexSource(), getFragmentSource())
        // Primary filters take texture units starting at 1, all others starting at 4
        var textureNumber = 4
        var primaryTextureNumber = 1
        // Filters are numbered in list order, so reordering the list changes which texture units
        // each one gets. For example, primary filters with 1 and then 2 textures get unit 1 and
        // units 2 and 3. A non-primary filter with 2 textures gets units 4 and 5.
        for (filter in filters) {
            if (filter.primary) {
                when (filter.getTextureCount()) {
                    0 -> filter.prepare(programHandle)
                    1 -> filter.prepare(programHandle, primaryTextureNumber++)
                    2 -> filter.prepare(
                        programHandle,
                        intArrayOf(primaryTextureNumber++, primaryTextureNumber++)
                    )
                    3 -> filter.prepare(
                        programHandle,
                        intArrayOf(primaryTextureNumber++, primaryTextureNumber++, primaryTextureNumber++)
                    )
                }
            } else {
                // Only non-primary filters throw for more than 3 textures.
                when (filter.getTextureCount()) {
                    0 -> filter.prepare(programHandle)
                    1 -> filter.prepare(programHandle, textureNumber++)
                    2 -> filter.prepare(
                        programHandle,
                        intArrayOf(textureNumber++, textureNumber++)
                    )
                    3 -> filter.prepare(
                        programHandle,
                        intArrayOf(textureNumber++, textureNumber++, textureNumber++)
                    )
                    else -> throw UnsupportedOperationException("Only filters with up to 3 textures are supported.")
                }
            }

        }
        // Set only after every filter has been prepared.
        prepared = true
    }

    fun render(values: FloatArray) {
        // Rendering is a no-op until prepareFilters has finished, and again after release.
        if (!prepared) {
            return
        }

        onBeforeRender()

        // Every enabled filter runs beforeRender before the scene values are bound.
        for (filter in filters) {
            if (filter.enabled) {
                filter.beforeRender()
            }
        }

        bindValues(values)

        // afterRender runs only after bindValues, for the same enabled filters.
        for (filter in filters) {
            if (filter.enabled) {
                filter.afterRender()
            }
        }

        onAfterRender()
    }

    fun release() {
        for (filter in filters) {
            filter.release()
        }

        releaseResources()

        // prepareFilters must run again before render draws anything.
        prepared = false
    }

    /**
     * Create the OpenGL program
     *
     * @param vertexSource String containing the vertex shader source
     * @param fragmentSource String containing the fragment shader source
     * @return The identifier of the newly created OpenGL program
     */
    protected abstract fun createProgram(vertexSource: String, fragmentSource: String): Int

    /**
     * @return A String object containing the code of the vertex shader
     */
    protected abstract fun getVertexSource(): String

    /**
     * @return A String object containing the code of the fragment shader
     */
    protected abstract fun getFragmentSource(): String

    /**
     * Callback method called right before the rendering of the frame
     */
    protected abstract fun onBeforeRender()

    /**
     * Callback method called right after rendering of the frame
     */
    protected abstract fun onAfterRender()

    /**
     * Callback method that is called before every frame rendering.
     * Here the implementation is reponsible to bind all values
     * required by the scene (uniforms, vertex attribs, etc)
     *
     * @param values float[] containing extra variables required by the scene
     */
    protected abstract fun bindValues(values: FloatArray)

    /**
     * Callback method that is called when the scene needs to be released.
     * Here the implementor is reponsible to release all OpenGL resources used by the scene.
     */
    protected abstract fun releaseResources()
}
