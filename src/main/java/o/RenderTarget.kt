package o

import android.opengl.EGL14
import android.opengl.EGLSurface
import android.util.Size
import android.view.Surface
import camera.EglUtils

/**
 * A [BaseRenderer] under the member names of o/SurfaceRenderer.kt: it sets up its view once started
 * ([read]), makes its output surface current ([makeCurrent]) and draws each frame ([onDrawFrame]);
 * its view tells it when its surface comes, changes or goes ([setSurfaceAvailable], [onSurfaceChanged]).
 */
abstract class RenderTarget(name: String, size: Size) : BaseRenderer(name, size) {
    abstract fun read()

    abstract fun makeCurrent()

    abstract fun onDrawFrame(fs: FloatArray)

    final override fun init() = read()

    final override fun createEglSurface() = makeCurrent()

    final override fun draw(transform: FloatArray) = onDrawFrame(transform)

    /** Whether the view's surface exists. */
    fun getType(): Boolean = isReady()

    /** The renderer's EGL context, once it shares the preview's. */
    fun eglHandles(): EglUtils.EglCore? = getEglConfig()

    /** The view's surface came ([available]) or went; once it exists, the output surface is made on it. */
    fun setSurfaceAvailable(available: Boolean) {
        setReady(available)
        if (available) onSurfaceAvailable()
    }

    /** The view's surface changed: the output surface is made again. */
    fun onSurfaceChanged() = onSurfaceAvailable()
}

/** An EGL window surface on a view's Surface, in a renderer's context: the Surface form of [EglSession]. */
class EglState(val handles: EglUtils.EglCore, surface: Surface) {
    var androidSurface: Surface? = surface
    /** EGL_NO_SURFACE once let go (null where the host's EGL has no such constant). */
    var eglSurface: EGLSurface? =
        EGL14.eglCreateWindowSurface(handles.display, handles.config, surface, intArrayOf(EGL14.EGL_NONE), 0)
}
