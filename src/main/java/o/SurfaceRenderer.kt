/*
 * Draws frames into an Android Surface through EGL. read() gives the host a SurfaceCallback, which
 * passes surface lifecycle events back to the renderer. makeCurrent() destroys any earlier EGL
 * surface, builds a new EglState over the current Surface, binds it, raises the ready flag and
 * notifies the host. onDrawFrame() then runs onReady() once per successful bind, calls onFrame()
 * and swaps buffers. setSurface() must run before makeCurrent() reaches currentSurface(), or the
 * lateinit field throws.
 */
package o

import android.content.Context
import android.opengl.EGL14
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder

abstract class SurfaceRenderer(
    context: Context,
    name: String,
    size: Size,
    private val host: Host
) : RenderTarget(name, size) {

    interface Host {
        fun attachCallback(callback: SurfaceHolder.Callback)
        fun onSurfaceReady()
    }

    private lateinit var surface: Surface
    /**
     * Set by each successful bind and cleared by the next onDrawFrame, so onReady runs once per
     * bind.
     */
    private var ready: Boolean = false
    private var eglState: EglState? = null

    protected abstract fun onReady()
    protected abstract fun onFrame(frame: FloatArray)

    fun setSurface(value: Surface) {
        surface = value
    }

    private fun currentSurface(): Surface = surface

    fun markReady() {
        ready = true
    }

    final override fun read() {
        host.attachCallback(SurfaceCallback(this))
    }

    final override fun makeCurrent() {
        if (!getType()) return
        // Drop any previous EGL window surface before binding a new one.
        eglState?.let { state ->
            EGL14.eglDestroySurface(state.handles.display, state.eglSurface)
            state.eglSurface = EGL14.EGL_NO_SURFACE
            state.androidSurface = null
        }
        // Returning here leaves nothing bound, although the earlier EGL surface was already
        // destroyed above.
        val context = eglHandles() ?: return
        val surface = currentSurface()
        // An invalid Surface leaves ready unchanged and the host is not notified.
        if (!surface.isValid) return

        eglState = EglState(context, surface)
        val state = eglState ?: return
        val success = EGL14.eglMakeCurrent(
            state.handles.display,
            state.eglSurface,
            state.eglSurface,
            state.handles.context
        )
        if (!success) {
            throw RuntimeException("eglMakeCurrent failed")
        }
        markReady()
        host.onSurfaceReady()
    }

    final override fun onDrawFrame(fs: FloatArray) {
        // onReady runs before onFrame, so its setup is in place for the first frame after each
        // bind.
        if (ready) {
            onReady()
            ready = false
        }
        onFrame(fs)
        eglState?.let { state ->
            EGL14.eglSwapBuffers(state.handles.display, state.eglSurface)
        }
    }

    override fun release() {
        // Only the EGL window surface is destroyed; eglState itself and its handles stay held.
        eglState?.let { state ->
            EGL14.eglDestroySurface(state.handles.display, state.eglSurface)
            state.eglSurface = EGL14.EGL_NO_SURFACE
            state.androidSurface = null
        }
    }

    class SurfaceCallback internal constructor(private val renderer: SurfaceRenderer) : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            renderer.setSurfaceAvailable(true)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            renderer.onSurfaceChanged()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            renderer.setSurfaceAvailable(false)
        }
    }
}
