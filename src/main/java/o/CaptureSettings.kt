/*
 * Holds one immutable set of camera capture options and a process-wide HDR mode. The companion
 * builds a single default set once and hands it out from current(), while any thread reads and
 * writes the mode through getMode and setMode.
 */
package o

class CaptureSettings(
    @JvmField val jpegQuality: Int,
    @JvmField val fakePreCapture: Boolean,
    @JvmField val shading: Int?,
    @JvmField val aberration: Int?,
    @JvmField val colorCorrection: Int?,
    @JvmField val hotPixel: Int?,
    @JvmField val enableZSL: Boolean
) {
    /**
     * Defaults are quality 100, no fake pre-capture, null correction modes and ZSL enabled.
     */
    private constructor() : this(100, false, null, null, null, null, true)

    private constructor(marker: Byte) : this()

    override fun toString(): String {
        // Null correction fields print as "null", for example "Shading=null".
        return StringBuilder().append("imageQuality=").append(jpegQuality).append(", fakePreCapture=")
            .append(fakePreCapture).append(" Shading=").append(shading).append(", aberration=")
            .append(aberration).append(", colorCorrection=").append(colorCorrection)
            .append(", hotPixel=").append(hotPixel).append(", enableZSL=").append(enableZSL).toString()
    }

    /** The camera's HDR: by its scene mode (CONTROL_SCENE_MODE) or none. */
    enum class Mode { OFF, CONTROL_SCENE_MODE }

    companion object {
        /**
         * Volatile, so a setMode on one thread is seen by later getMode calls on other threads.
         */
        @Volatile
        private var mode = Mode.OFF
        /**
         * Built once when the companion loads, so every current() caller shares these values.
         */
        private val settings = CaptureSettings()

        @JvmStatic
        fun getMode(): Mode = mode

        @JvmStatic
        fun setMode(mode: Mode) {
            this.mode = mode
        }

        /** The settings that the pictures are taken with. */
        @JvmStatic
        fun current(): CaptureSettings = settings
    }
}
