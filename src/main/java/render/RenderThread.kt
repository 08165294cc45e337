/*
 * Runs a worker thread that takes float-array frames from a bounded queue and passes each one to a
 * subclass through onFrame. When flagged, it rebuilds its EGL core from a shared context. A
 * rebuild can only happen after setup has stored that context. Other threads drive the loop
 * through setPending, setTransition and stopRendering. After the loop exits, onStop runs and then
 * the core is released.
 */
package render

import android.opengl.EGLContext
import android.opengl.EGLSurface
import android.util.Size
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

abstract class RenderThread(name : String, var size: Size) : Thread(name) {

    protected var eglCore : EglHelper.EglCore? = null
        private set
    /**
     * With a capacity of five, a full queue makes put block and offer fail on the producer side.
     */
    val frameQueue = LinkedBlockingQueue<FloatArray>(5)
    protected var surface: EGLSurface? = null

    private var pending : Boolean = false
    @Volatile private var running : Boolean = false
    @Volatile private var pause : Boolean = false
    @Volatile private var contextReady : Boolean = false
    @Volatile private var transitioning : Boolean = false
    private lateinit var eglContext : EGLContext
    protected var index : Int = -1
        private set

    fun setup(sharedContext: EGLContext, index : Int) {
        this.eglContext = sharedContext
        this.index = index
        // pause also serves as a context-changed flag, so the next pending rebuild calls
        // onContextChanged.
        pause = true
        contextReady = true
    }

    fun isPending() : Boolean = pending
    protected fun setPending(pending : Boolean) {
        this.pending = pending
    }

    fun isRunning() : Boolean = running
    fun setTransition() {
        transitioning = true
    }

    fun stopRendering() {
        running = false
    }

    // Releases the current EGL core and creates a new one on the shared context.
    private fun updateSurfaces() {
        eglCore?.release()
        eglCore = EglHelper.EglCore(eglContext)
    }

    abstract fun onInit()
    abstract fun onStop()

    abstract fun onFrame(frame: FloatArray)

    open fun notifyTransition() {

    }

    open fun onContextChanged() {

    }

    override fun run() {
        super.run()
        onInit()
        running = true

        while(running) {

            // Rebuild the EGL core on a new context, or on a transition once a context was set.
            if(pending && (pause || (transitioning && contextReady))) {
                // Both flags are read before being cleared, so the callbacks match the request
                // that caused this rebuild; a setTransition arriving after the clear causes a
                // later rebuild.
                val contextChanged = pause
                val transition = transitioning
                pause = false
                transitioning = false
                updateSurfaces()
                if(contextChanged) {
                    onContextChanged()
                }
                if(transition) {
                    notifyTransition()
                }
            }

            // The one-second timeout lets the loop recheck running and the rebuild flags when no
            // frames arrive, so stopRendering takes effect within about a second.
            frameQueue.poll(1000, TimeUnit.MILLISECONDS)?.let {
                onFrame(it)
            }
        }
        onStop()
        // The core is released after onStop, so subclass cleanup can still use it.
        eglCore?.release()
    }
}
