/*
 * Runs interval shooting. A countdown timer ticks at the given interval, and each tick that gets
 * the capture semaphore within 100 ms raises the session's count, reports it to the listener and
 * asks the camera manager for a picture. When the countdown ends, the listener is told that
 * capture has finished.
 */
package app

import android.os.CountDownTimer
import com.calmezo.firstlight.camera.CameraManager
import java.util.concurrent.TimeUnit

class IntervalCaptureTimer internal constructor(
    private val listener: IntervalCapture.Listener,
    private val session: CaptureSession,
    private val capture: IntervalCapture,
    private val config: IntervalCapture.Config,
    millisInFuture: Long,
    interval: Long
) : CountDownTimer(millisInFuture, interval) {
    override fun onTick(millisUntilFinished: Long) {
        // A tick is skipped while the previous capture still holds the semaphore.
        val semaphore = capture.captureSemaphore
        // If no semaphore is set, every tick passes without a capture.
        if (semaphore != null && semaphore.tryAcquire(100L, TimeUnit.MILLISECONDS)) {
            // The count rises before the file name is built, so the first picture with prefix
            // "img" is named "img_1".
            session.captureCount = session.captureCount + 1
            listener.onCountChanged(session, session.captureCount)
            CameraManager.takePicture(
                "${session.filePrefix}_${session.captureCount}",
                session.captureSetting,
                session.captureFormat,
                config as CaptureConfiguration
            )
        }
    }

    override fun onFinish() {
        session.captureCount
        listener.onCaptureFinished(session)
    }
}
