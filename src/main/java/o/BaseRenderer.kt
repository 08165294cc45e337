package o

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLSurface
import android.os.Handler
import android.os.Looper
import android.util.Size
import app.OnPaidEventListener
import camera.EglUtils
import camera.FrameConsumer
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A consumer of the camera's frames that draws them on a surface of its own, on its own thread
 * ([renderThread], started by its owner): it shares the preview's EGL context and texture, sets up
 * its view on the main thread ([init]) and draws each frame's transform ([draw]) once its output
 * surface exists ([createEglSurface]), through the look's program ([effect]) while a look applies.
 */
abstract class BaseRenderer(val name: String, private val viewSize: Size) : FrameConsumer {
    /** The camera's frames that this renderer needs (FrameReceiver fits it to the frames' aspect ratio); it draws on its view's whole [viewSize]. */
    private var frameSize = viewSize
    private var ready = false
    private var eglCore: EglUtils.EglCore? = null
    private val frames = LinkedBlockingQueue<FloatArray>(5)
    private val tasks = LinkedBlockingQueue<Runnable>()

    /** The shared texture that holds the camera's frames. */
    var textureId = -1
        private set

    val renderThread: Thread = RenderLoop()

    /** The program that draws the frames with the look in force (its filter chain); none while no look applies. */
    @Volatile
    var effect: OnPaidEventListener? = null
        private set

    /** The look's [program] draws the next frames; the one before is let go on the render thread. */
    fun setEffect(program: OnPaidEventListener?) {
        val before = effect
        effect = program
        if (before != null) tasks.offer(Runnable { before.release() })
    }

    /** Sets up the renderer's view; runs on the main thread once [renderThread] starts. */
    abstract fun init()

    /** Makes the output surface current; runs on the render thread. */
    abstract fun createEglSurface()

    abstract fun draw(transform: FloatArray)

    /** Draws the camera's frame of [transform] through the look's program while a look applies, else through [plain]. */
    protected fun drawCameraFrame(plain: ExternalTextureProgram?, transform: FloatArray) {
        val look = effect
        if (look != null) {
            look.drawFrame(textureId, transform)
        } else {
            plain?.draw(textureId, transform, viewSize.width, viewSize.height)
        }
    }

    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    fun isReady(): Boolean = ready

    /** The view's surface exists: the output surface is made on the render thread. */
    fun onSurfaceAvailable() {
        tasks.offer(Runnable { if (eglCore != null) createEglSurface() })
    }

    /** The renderer's EGL context, once it shares the preview's. */
    fun getEglConfig(): EglUtils.EglCore? = eglCore

    override fun attach(eglContext: EGLContext, textureId: Int) {
        tasks.offer(Runnable {
            val core = EglUtils.EglCore(eglContext)
            val surface = core.createOffscreenSurface(1, 1)
            EGL14.eglMakeCurrent(core.display, surface, surface, core.context)
            eglCore = core
            this.textureId = textureId
            createEglSurface()
        })
    }

    override fun getMatrixQueue(): Queue<FloatArray> = frames

    override fun getFrameSize(): Size = frameSize

    override fun setFrameSize(size: Size) {
        frameSize = size
    }

    private inner class RenderLoop : Thread(name) {
        init {
            isDaemon = true
        }

        override fun run() {
            Handler(Looper.getMainLooper()).post { init() }
            while (!isInterrupted) {
                tasks.poll()?.run()
                val transform = try {
                    frames.poll(16, TimeUnit.MILLISECONDS)
                } catch (stop: InterruptedException) {
                    return
                }
                if (transform != null && eglCore != null) draw(transform)
            }
        }
    }
}

/** An EGL window surface on a view's SurfaceTexture, in a renderer's context. */
class EglSession(val config: EglUtils.EglCore, texture: SurfaceTexture) {
    var surface: SurfaceTexture? = texture
    var eglSurface: EGLSurface =
        EGL14.eglCreateWindowSurface(config.display, config.config, texture, intArrayOf(EGL14.EGL_NONE), 0)
}
