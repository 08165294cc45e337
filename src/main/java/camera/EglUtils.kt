/*
 * Sets up EGL for OpenGL ES 3 rendering. EglCore initialises the default display, picks one
 * RGBA8888 config that renders ES 3 to both windows and pbuffers, and creates a context on it,
 * sharing objects with another context if one is given. Surfaces are then made from that same
 * config.
 */
package camera

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface

object EglUtils {
    /** An OpenGL ES 3 context (the looks' shaders are GLSL ES 3.10) on the default display, sharing textures with [shared] when given. */
    class EglCore(shared: EGLContext?) {
        val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val config: EGLConfig
        val context: EGLContext

        init {
            val version = IntArray(2)
            // version receives the major number at index 0 and the minor at index 1; without an
            // initialised display nothing else can be created.
            if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
                throw RuntimeException("eglInitialize failed")
            }
            val attributes = intArrayOf(
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT or EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
            )
            val configs = arrayOfNulls<EGLConfig>(1)
            val count = IntArray(1)
            // Only one config is asked for; a false return or an empty slot both abort, so a
            // device without a matching ES 3 config fails at construction.
            if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || configs[0] == null) {
                throw RuntimeException("eglChooseConfig failed")
            }
            config = configs[0]!!
            context = EGL14.eglCreateContext(
                display, config, shared ?: EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE), 0
            )
        }

        fun createOffscreenSurface(width: Int, height: Int): EGLSurface? =
            EGL14.eglCreatePbufferSurface(display, config, intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE), 0)

        /** A window surface on [surface] (a view's SurfaceTexture). */
        fun createSurface(surface: Any): EGLSurface =
            EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)

        fun release() {
            // Unbinding first lets the context be destroyed at once instead of being kept while it
            // is still current.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroyContext(display, context)
        }
    }
}
