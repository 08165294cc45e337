package o

import android.hardware.camera2.TotalCaptureResult

/**
 * Holds a capture result and handler so the dispatch can run later on whatever executes this
 * Runnable. The public constructor sets both lateinit fields before run can be called.
 */
class CaptureResultRunnable private constructor() : Runnable {
    private lateinit var captureResult: TotalCaptureResult
    private lateinit var versionString: CaptureResultHandler

    constructor
                (
        captureResult: TotalCaptureResult, versionString: CaptureResultHandler
    ) :
            this()
    {
        this.captureResult = captureResult;
        this.versionString = versionString
    }

    override fun run() {
        CaptureResultHandler.Dispatcher.dispatch(
            captureResult,
            versionString
        )
    }
}
