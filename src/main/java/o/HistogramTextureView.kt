/*
 * Draws a live histogram into a TextureView from a dedicated render thread. A caller passes the
 * view's SurfaceTexture to startRendering, which creates and starts one RenderThread. That thread
 * builds an EGL surface on the texture, then draws with an identity matrix and swaps buffers until
 * stopRendering sets its stop flag or EGL reports an error. Visibility changes on the view are
 * passed to the thread, which draws only while the view is visible.
 */
package o

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.Matrix
import android.util.AttributeSet
import android.util.Size
import android.view.TextureView
import analyzer.HistogramAnalyzer as GlHistogramRenderer
import camera.EglUtils as EglHelper
import common.ContextProvider as AppContextProvider
import filters.HistogramFilter

class HistogramTextureView private constructor(
    context: Context,
    attributeSet: AttributeSet,
    private val histType: HistogramFilter.Mode
) : TextureView(context, attributeSet) {

    constructor(context: Context, attributeSet: AttributeSet) :
        this(context, attributeSet, HistogramFilter.Mode.RGB)

    init {
        // Non-opaque, so pixels the renderer leaves transparent show what lies behind the view.
        isOpaque = false
    }

    private var renderThread: RenderThread? = null
    fun startRendering(surface: SurfaceTexture?, width: Int, height: Int) {
        // A null surface is ignored, and so are repeated calls while a thread exists, so at most
        // one thread runs per view between stops.
        if (surface != null && renderThread == null) {
            renderThread = RenderThread(surface, width, height, histType)
            renderThread?.start()
        }
    }

    /** Asks the render thread to stop; always returns false. */
    fun stopRendering(): Boolean {
        // This only sets the flag and does not wait; the thread finishes its current frame and
        // cleans up on its own. Clearing the reference lets a later start create a fresh thread.
        renderThread?.requestStop()
        renderThread = null
        return false
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any state other than VISIBLE, including INVISIBLE and GONE, pauses drawing.
        renderThread?.visible = visibility == VISIBLE
    }

    companion object {
        /** Resizes the buffer of [texture] when one is given. */
        @JvmStatic
        fun resizeSurface(texture: SurfaceTexture?, width: Int, height: Int) {
            texture?.setDefaultBufferSize(width, height)
        }
    }

    class RenderThread constructor(
        private val surfaceTexture: SurfaceTexture,
        private val width: Int,
        private val height: Int,
        private val histType: HistogramFilter.Mode
    ) : Thread() {
        @Volatile
        private var stop = false
        @Volatile
        var visible = true
        /**
         * A 4x4 identity matrix is passed to every draw call, so frames are drawn untransformed.
         */
        private val matrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
        fun requestStop() {
            stop = true
        }

        override fun run() {
            super.run()
            surfaceTexture.setDefaultBufferSize(width, height)
            val eglContext: EGLContext = EGL14.eglGetCurrentContext()
            val eglContextWrapper: EglHelper.EglCore = EglHelper.EglCore(eglContext)
            val eglSurface: EGLSurface = eglContextWrapper.createSurface(surfaceTexture)
            val eglDisplay: EGLDisplay = eglContextWrapper.display
            if (!EGL14.eglMakeCurrent(
                    eglDisplay, eglSurface, eglSurface, eglContextWrapper.context
                )
            ) {
                throw RuntimeException("eglMakeCurrent failed")
            }
            val appContext: Context = AppContextProvider.getAppContext()
            val histogramRenderer: HistogramRenderer =
                GlHistogramRenderer(appContext, Size(width, height), histType)
            // Keeps drawing while no stop was requested and EGL reports no error
            while (!stop && EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                if (visible) {
                    if (!EGL14.eglMakeCurrent(
                            eglContextWrapper.display, eglSurface, eglSurface, eglContextWrapper.context
                        )
                    ) {
                        throw RuntimeException("eglMakeCurrent failed")
                    }
                    histogramRenderer.draw(matrix)
                    EGL14.eglSwapBuffers(eglContextWrapper.display, eglSurface)
                    // The 50 ms pause after each frame limits drawing to at most about 20 frames
                    // per second.
                    sleep(50)
                }
            }
            // Renderer resources are released first, while the context is still current, and only
            // then are the surface and the context torn down.
            histogramRenderer.release()
            EGL14.eglDestroySurface(eglContextWrapper.display, eglSurface)
            eglContextWrapper.release()
        }
    }


}
