package o

import android.os.Process

/**
 * Sets the running thread to background priority before the wrapped task starts.
 */
internal class PriorityRunnable(private val runnable: Runnable) : Runnable {
    override fun run() {
        Process.setThreadPriority(THREAD_PRIORITY)
        runnable.run()
    }

    private companion object {
        const val THREAD_PRIORITY = Process.THREAD_PRIORITY_BACKGROUND
    }
}
