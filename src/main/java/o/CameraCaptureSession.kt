package o

import android.util.Size
import androidx.lifecycle.LifecycleOwner

/** What a reader of the preview's frames follows: the screen that asked for them. */
typealias RecordingLifecycle = LifecycleOwner

/**
 * A reader of the camera's frames, off screen ("Histogram"...): a consumer of the preview's pipeline
 * on a thread of its own ([start]), in an EGL context that shares the camera's texture. Once started
 * it is told on the main thread ([read]); once its context is current, [prepare] sets up its drawing;
 * while it is active ([setGestureListener]) it draws each frame ([drawFrame]).
 */
abstract class CameraCaptureSession(name: String, frameSize: Size) : BaseRenderer(name, frameSize) {
    @Volatile
    private var active = false

    /** Starts the reader's thread. */
    fun start() = renderThread.start()

    /** The reader draws the frames or skips them. */
    fun setGestureListener(active: Boolean) {
        this.active = active
    }

    /** The size of the frames it reads, as the pipeline fits it to their aspect ratio. */
    fun frameSize(): Size = getFrameSize()

    /** The shared texture that holds the camera's frames. */
    fun textureId(): Int = textureId

    /** Stops the reader's thread. */
    fun shutdown() = renderThread.interrupt()

    abstract fun read()

    abstract fun prepare()

    abstract fun drawFrame(matrix: FloatArray)

    final override fun init() = read()

    final override fun createEglSurface() = prepare()

    final override fun draw(transform: FloatArray) {
        if (active) drawFrame(transform)
    }
}

/**
 * A [CameraCaptureSession] under the member names of the light meter: it is told once started
 * ([onStart]), once its context is current ([onSurfaceCreated]), of each frame while active
 * ([setActive], [onFrame]), and is stopped by its owner ([onStop]).
 */
abstract class BaseFrameCallback(name: String, frameSize: Size) : CameraCaptureSession(name, frameSize) {
    abstract fun onStart()

    abstract fun onSurfaceCreated()

    abstract fun onFrame(fs: FloatArray)

    abstract fun onStop()

    fun setActive(active: Boolean) = setGestureListener(active)

    final override fun read() = onStart()

    final override fun prepare() = onSurfaceCreated()

    final override fun drawFrame(matrix: FloatArray) = onFrame(matrix)

    override fun release() = shutdown()
}
