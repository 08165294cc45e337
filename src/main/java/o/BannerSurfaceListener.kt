/*
 * Draws the owning banner's bitmap once, through its filter, when the view's surface appears. An
 * EGL core and window surface are made current, and a renderer sized to the view draws with a
 * flipped copy of the texture transform. The frame is then swapped, and the renderer, EGL surface
 * and core are released in that order. The other callbacks do nothing.
 */
package o

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.Matrix
import android.view.TextureView

class BannerSurfaceListener internal constructor(
    private val ad: MediationBannerAd,
    private val context: Context,
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        // Created before the null check so that both branches release it.
        val eglCore = EglBase.Core(null)
        val orientation = ResponseInfo.orientation()
        val surfaceTexture = ad.surfaceTexture
        if (surfaceTexture != null) {
            val windowSurface = WindowSurface(eglCore, surfaceTexture)
            // Made current before the renderer is built so that its GL calls target this surface.
            windowSurface.makeCurrent()
            val renderer = BitmapRenderer(
                context,
                android.util.Size(width, height),
                ad.filter,
                ad.bmp,
            )
            renderer.options.orientation = orientation
            val transformationMatrix = FloatArray(16)
            // The flips below are applied on top of the texture's own transform.
            surface.getTransformMatrix(transformationMatrix)
            // Mirror both axes, then mirror x back: a vertical flip of the texture coordinates.
            Matrix.translateM(transformationMatrix, 0, 1.0f, 1.0f, 0.0f)
            Matrix.scaleM(transformationMatrix, 0, -1.0f, -1.0f, 1.0f)
            Matrix.translateM(transformationMatrix, 0, 1.0f, 0.0f, 0.0f)
            Matrix.scaleM(transformationMatrix, 0, -1.0f, 1.0f, 1.0f)
            renderer.draw(transformationMatrix)
            // Show the single rendered frame, then release the GL resources.
            EGL14.eglSwapBuffers(windowSurface.eglCore.display, windowSurface.eglSurface)
            // Released while the context is still current, before the surface and core are
            // destroyed.
            renderer.release()
            EGL14.eglDestroySurface(windowSurface.eglCore.display, windowSurface.eglSurface)
            windowSurface.eglSurface = EGL14.EGL_NO_SURFACE
            if (windowSurface.surface != null) {
                windowSurface.surface = null
            }
            eglCore.release()
        } else {
            eglCore.release()
        }
    }

    /**
     * Returning false leaves releasing the SurfaceTexture to the app rather than the view.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
