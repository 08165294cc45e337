package o

import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLSurface
import android.util.Size
import android.view.Surface

/** Shows the camera's frames on the surface of a SurfaceView that the screen holds. */
class SurfaceViewRenderer(context: Context, size: Size, private val listener: Listener) : BaseRenderer("SurfaceViewRenderer", size) {

    interface Listener {
        fun onSurfaceReady(renderer: SurfaceViewRenderer)
    }

    private lateinit var surface: Surface
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var program: ExternalTextureProgram? = null

    fun setSurface(surface: Surface) {
        this.surface = surface
        setReady(true)
        onSurfaceAvailable()
    }

    override fun init() = Unit

    override fun createEglSurface() {
        val core = getEglConfig() ?: return
        if (!isReady() || !surface.isValid) return
        eglSurface = EGL14.eglCreateWindowSurface(core.display, core.config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        if (!EGL14.eglMakeCurrent(core.display, eglSurface, eglSurface, core.context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }
        program = ExternalTextureProgram()
        listener.onSurfaceReady(this)
    }

    override fun draw(transform: FloatArray) {
        val core = getEglConfig() ?: return
        val drawing = program ?: return
        drawCameraFrame(drawing, transform)
        EGL14.eglSwapBuffers(core.display, eglSurface)
    }

    override fun release() {
        val core = getEglConfig() ?: return
        EGL14.eglDestroySurface(core.display, eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
    }
}
