package o

/** Whether the camera screen analyses the preview's frames. */
object FrameAnalysis {
    enum class Mode {
        OFF,
        ON
    }
}

/** Takes the preview's frames for analysis. */
interface FrameListener {
    fun onFrame(frame: ByteArray)
}
