package o

/** Whether the camera screen analyses the preview's frames. */
object FrameAnalysis {
    enum class Mode {
        OFF,
        ON
    }
}

/** The screen whose preview's frames are analysed while it lives: the reader of the frames follows it. */
typealias FrameListener = RecordingLifecycle
