/*
 * Draws into an EGL pbuffer the size of requestedSize(); makeCurrent attaches and binds it, then
 * calls the subclass's drawFrame.
 */
package o

import android.opengl.EGL14
import android.util.Size

abstract class OffscreenRenderTarget(name: String, size: Size) : RenderTarget(name, size) {

    // Creates a surface of the requested size, makes it current and then draws.
    final override fun makeCurrent() {
        val renderParams = eglCore()
        // When eglCore() returns null, no surface is made or bound, yet drawFrame still runs.
        if (renderParams != null) {
            val width = requestedSize().width
            val height = requestedSize().height
            attachSurface(renderParams.createPbufferSurface(width, height))
            // The surface just attached serves as both the draw and read surface.
            val glSurface = currentSurface()
            if (!EGL14.eglMakeCurrent(
                    renderParams.display,
                    glSurface, glSurface,
                    renderParams.context
                )
            ) {
                throw RuntimeException("eglMakeCurrent failed")
            }
        }
        drawFrame()
    }

    abstract fun drawFrame()
}
