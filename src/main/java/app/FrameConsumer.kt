package app

/** What takes the camera's frames as their texture is updated (OrientationSensorView.FrameListener). */
interface FrameConsumer {
    fun onFrameAvailable()

    companion object {
        @JvmStatic
        fun notifyFrameAvailable(consumer: FrameConsumer) = consumer.onFrameAvailable()
    }
}
