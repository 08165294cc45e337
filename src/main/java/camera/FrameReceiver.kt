package camera

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.Surface
import com.calmezo.firstlight.CalmezoException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore

/**
 * Handles the creation of the preview surface, and manages those listening for frames being
 * produced by it.
 */
class FrameReceiver(
    frameConsumers: List<FrameConsumer>,
    private val cameraSizes: List<Size>,
    private val aspectRatio: Float,
    sizeListener: SizeListener,
    private val onPreviewCreatedListener: (Surface, Size) -> Unit
) : Thread("FrameReceiver") {

    interface SizeListener

    private lateinit var eglHelper: EglUtils.EglCore
    private lateinit var eglContext: EGLContext
    private lateinit var mEGLSurface: EGLSurface
    private var handler: Handler? = null
    /** Opened once run() has set [handler]: calls from other threads wait for it. */
    private val handlerSet = CountDownLatch(1)

    private lateinit var surfacePreview: Surface
    private lateinit var surfaceTexture: SurfaceTexture
    private val defaultSize = Size(1440, 1080)
    private lateinit var surfaceSize: Size

    private val consumers = ArrayList<FrameConsumer>()
    private val texMatrix = FloatArray(16)

    private var textureId = -1
    private val frameLock = Semaphore(1)

    init {
        // Consumers must be sized and listed before choosePreviewSize, which reads their frame
        // sizes; start() comes last because run() uses surfaceSize.
        for (consumer in frameConsumers) {
            adjustConsumerSize(consumer)
            consumers.add(consumer)
        }
        choosePreviewSize()
        start()
    }

    override fun run() {
        super.run()
        Looper.prepare()
        this.handler = Handler()
        handlerSet.countDown()

        val helper = EglUtils.EglCore(null)
        eglHelper = helper
        mEGLSurface = helper.createOffscreenSurface(
            surfaceSize.width,
            surfaceSize.height
        ) ?: throw RuntimeException("surface was null")
        // GL calls, including the texture creation below, need this context current first.
        if (!EGL14.eglMakeCurrent(eglHelper.display, mEGLSurface, mEGLSurface, eglHelper.context)) {
            throw RuntimeException("eglMakeCurrent failed")
        }

        textureId = GlTextures.createExternalTexture()
        val texture = SurfaceTexture(textureId, false)
        surfaceTexture = texture
        texture.setDefaultBufferSize(surfaceSize.width, surfaceSize.height)
        surfaceTexture.setOnFrameAvailableListener({ onFrameAvailable() }, handler)
        val surface = Surface(surfaceTexture)
        surfacePreview = surface
        onPreviewCreatedListener(surface, Size(surfaceSize.width, surfaceSize.height))
        eglContext = EGL14.eglGetCurrentContext()

        // Consumers are attached only once the texture and context exist.
        consumers.forEach { c ->
            c.attach(eglContext, textureId)
        }

        Looper.loop()
        // The looper has quit (release()): what run() made goes, on this thread, where its context is current.
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        surfaceTexture.release()
        EGL14.eglDestroySurface(eglHelper.display, mEGLSurface)
        eglHelper.release()
    }

    fun addConsumer(consumer: FrameConsumer) {
        // The handler is set only once run() starts, so calls made before that wait for it; posts
        // queued after it run only once Looper.loop starts, when eglContext is set.
        handlerSet.await()
        handler?.post {
            registerConsumer(consumer)
        }
    }

    /**
     * Removes the given consumer from the list of those currently receiving frames from us.
     * @param consumer The consumer to remove from the list
     */
    fun removeConsumer(consumer: FrameConsumer) {
        handlerSet.await()
        handler?.post {
            unregisterConsumer(consumer)
        }
    }

    /**
     * Discards any off-screen resources, quits the looper and removes our consumers.
     */
    fun release() {
        if (::surfacePreview.isInitialized)
            surfacePreview.release()
        releaseConsumers()
        // quitSafely still delivers messages already due, such as queued add or remove requests.
        handlerSet.await()
        handler?.looper?.quitSafely()
    }

    private fun choosePreviewSize() {
        surfaceSize = findPreviewSize()
        // no camera size covers the chosen one: derive one from its width and our aspect ratio
        if (!isSupported(surfaceSize)) {
            surfaceSize = sizeForWidth(surfaceSize.width)
        }
    }

    private fun findPreviewSize(): Size {
        var best = defaultSize
        for (size in cameraSizes) {
            if (size.matches(defaultSize) || defaultSize.covers(size))
                best = size
        }
        // The size is replaced by any consumer frame size it does not cover.
        for (consumer in consumers) {
            if (!best.covers(consumer.getFrameSize()))
                best = consumer.getFrameSize()
        }
        return best
    }

    private fun isSupported(size: Size): Boolean {
        for (cameraSize in cameraSizes) {
            if (cameraSize.covers(size))
                return true
        }
        return false
    }

    /**
     * When a frame is produced by the [surfaceTexture], we will notify all consumers of the frame
     * via their [FrameConsumer.getMatrixQueue].
     */
    private fun onFrameAvailable() {
        // Runs on this looper thread, where the EGL context was made current; updateTexImage needs
        // that context current on the calling thread.
        surfaceTexture.updateTexImage()
        surfaceTexture.getTransformMatrix(texMatrix)
        try {
            // The semaphore guards the consumer list, since release() can clear it from another
            // thread.
            frameLock.acquire()
            consumers.forEach { c ->
                c.getMatrixQueue().offer(
                    texMatrix.clone()
                )
            }
        } finally {
            frameLock.release()
        }
    }

    private fun registerConsumer(consumer: FrameConsumer) {
        // This runs before the duplicate check, so a consumer added twice still has its size
        // adjusted.
        adjustConsumerSize(consumer)
        try {
            frameLock.acquire()
            if (consumers.contains(consumer))
                throw CalmezoException("Consumer has been added before")
            consumers.add(consumer)
            consumer.attach(eglContext, textureId)
        } finally {
            frameLock.release()
        }
    }

    private fun unregisterConsumer(consumer: FrameConsumer) {
        try {
            frameLock.acquire()
            consumers.remove(consumer)
        } finally {
            frameLock.release()
        }
    }

    private fun releaseConsumers() {
        try {
            frameLock.acquire()
            consumers.forEach { c -> c.release() }
            consumers.clear()
        } finally {
            frameLock.release()
        }
    }

    /**
     * Gives a consumer whose size is off our aspect ratio a size of its width that keeps it.
     */
    private fun adjustConsumerSize(consumer: FrameConsumer) {
        val ratio = consumer.getFrameSize().width.toFloat() / consumer.getFrameSize().height
        // The tolerance is 0.01; 1440x1080 (1.333) against 16/9 becomes 1440x810.
        if (kotlin.math.abs(ratio - aspectRatio) > 0.01) {
            consumer.setFrameSize(sizeForWidth(consumer.getFrameSize().width))
        }
    }

    /**
     * A size of the given width and our aspect ratio, each side rounded up to an even number.
     */
    private fun sizeForWidth(width: Int): Size {
        val evenWidth = if (width % 2 != 0) width + 1 else width
        // Height comes from the original width: width 1441 at 4/3 gives 1442x1082.
        var height = kotlin.math.round(width / aspectRatio).toInt()
        if (height % 2 != 0)
            height += 1
        return Size(evenWidth, height)
    }
}
