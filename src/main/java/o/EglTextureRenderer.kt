/*
 * Hosts a TextureView and draws into it through an EGL window surface built on the view's
 * SurfaceTexture. init must run first, because it creates the lateinit textureView and hooks its
 * availability callbacks to setReady. createEglSurface then replaces any previous EGL surface,
 * makes the new one current and flags setup. The next draw runs onEglReady once, then drawFrame,
 * then swaps buffers.
 */
package o

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.util.Size
import android.view.TextureView

/**
 * Renders into a [TextureView] through an EGL window surface.
 */
abstract class EglTextureRenderer(
    private val context: Context,
    name: String,
    size: Size,
    private val listener: FrameListener
) : BaseRenderer(name, size) {

    /**
     * onSetup fires at the end of init with the new view; onDraw fires after each successful
     * eglMakeCurrent, just before the setup flag is raised.
     */
    interface FrameListener {
        fun onSetup(renderer: EglTextureRenderer, textureView: TextureView)
        fun onDraw(textureView: TextureView)
    }

    // Set once the EGL surface is current; the next draw runs onEglReady() first.
    private var hasFrame = false

    private var session: EglSession? = null

    lateinit var textureView: TextureView
        private set

    override fun init() {
        val tv = TextureView(context)
        textureView = tv
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                setReady(true)
                onSurfaceAvailable()
            }

            override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {}

            // Returning true tells the TextureView to release the SurfaceTexture itself after this
            // callback.
            override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                setReady(false)
                return true
            }

            override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
        }
        listener.onSetup(this, textureView)
    }

    override fun createEglSurface() {
        if (!isReady()) return

        // The earlier EGL surface is destroyed first. If no config or SurfaceTexture is available
        // afterwards, the old session stays assigned holding EGL_NO_SURFACE.
        val oldSession = session
        if (oldSession != null) {
            EGL14.eglDestroySurface(oldSession.config.display, oldSession.eglSurface)
            oldSession.eglSurface = EGL14.EGL_NO_SURFACE
            if (oldSession.surface != null) {
                oldSession.surface = null
            }
        }

        val config = getEglConfig() ?: return
        val st = textureView.surfaceTexture ?: return

        val eglSession = EglSession(config, st)
        session = eglSession
        // session is assigned before this check, so a thrown failure leaves it holding the new
        // surface.
        if (!EGL14.eglMakeCurrent(
                eglSession.config.display,
                eglSession.eglSurface,
                eglSession.eglSurface,
                eglSession.config.context
            )
        ) {
            throw RuntimeException("eglMakeCurrent failed")
        }

        listener.onDraw(textureView)
        requestSetup()
    }

    fun requestSetup() {
        hasFrame = true
    }

    /**
     * Called once on the first draw after the EGL surface has been made current.
     */
    protected abstract fun onEglReady()

    /**
     * drawFrame still runs when session is null; only the buffer swap is skipped.
     */
    override fun draw(transform: FloatArray) {
        if (hasFrame) {
            onEglReady()
            hasFrame = false
        }

        drawFrame(transform)
        val eglSession = session ?: return
        EGL14.eglSwapBuffers(eglSession.config.display, eglSession.eglSurface)
    }

    /**
     * Only the EGL surface is destroyed; the session object and its config stay assigned.
     */
    override fun release() {
        val eglSession = session ?: return
        EGL14.eglDestroySurface(eglSession.config.display, eglSession.eglSurface)
        eglSession.eglSurface = EGL14.EGL_NO_SURFACE
        if (eglSession.surface != null) {
            eglSession.surface = null
        }
    }

    abstract fun drawFrame(transform: FloatArray)
}
