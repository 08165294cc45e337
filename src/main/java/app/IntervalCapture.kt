package app

import capture.CaptureProperties
import java.util.concurrent.Semaphore

/**
 * A timelapse: a number of pictures, one a tick of its IntervalCaptureTimer, named <prefix>_<n>. A
 * tick takes its picture only once the picture before is stored or failed ([release]); [listener]
 * hears the count and the end.
 */
class IntervalCapture(private val listener: Listener) {
    /** One permit: a picture under way holds it. */
    var captureSemaphore: Semaphore? = null
        private set

    private var timer: IntervalCaptureTimer? = null

    /** Takes [count] pictures of [session], one every [interval] ms from now on, with [config]. */
    fun start(session: CaptureSession, config: Config, count: Int, interval: Long) {
        stop()
        captureSemaphore = Semaphore(1)
        timer = IntervalCaptureTimer(listener, session, this, config, count * interval, interval).also { it.start() }
    }

    /** The picture under way is stored or failed: the next tick may take one. */
    fun release() {
        captureSemaphore?.release()
    }

    /** No more ticks. */
    fun stop() {
        timer?.cancel()
        timer = null
    }

    interface Listener {
        fun onCountChanged(session: CaptureSession, count: Int)

        fun onCaptureFinished(session: CaptureSession)
    }

    /** What the pictures of a timelapse are taken with (a CaptureConfiguration). */
    interface Config
}

/** A timelapse's pictures: their name's prefix, settings and format, and how many it took so far. */
class CaptureSession(val filePrefix: String, val captureSetting: CaptureProperties, val captureFormat: Int?) {
    var captureCount = 0
}
