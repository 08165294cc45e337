package camera

import android.graphics.PointF
import android.hardware.camera2.CaptureResult
import android.media.Image
import com.calmezo.firstlight.features.ExposureFeature.ExposureMode

/**
 * Base abstract class that keeps the auto-exposure state, the current [AdState] and the exposure mode,
 * leaving it to subclasses to apply them.
 *
 * @constructor
 *
 * @param owner: object this class is created for
 */
abstract class ExposureController(private val owner: StreamConfigOwner) {

    /**
     * Starts as INACTIVE; [aeState] reads and writes through this holder.
     */
    val pages = MainThreadValue(ResumeState.INACTIVE)

    // Backed by [pages]; only subclasses may change it
    var aeState: ResumeState by pages
        protected set

    /**
     * Sets the requested exposure mode, optionally at a tapped point.
     */
    abstract fun setMetering(exposureMode: ExposureMode, tap: PointF? = null, onPreview: Boolean = false)

    /**
     * Starts at ON; nothing in this class applies it, so applying a state is left to
     * [applyAdState].
     */
    protected var adSize: AdState = AdState.ON

    // Applies the given state
    abstract fun applyAdState(bound: AdState)

    protected var exposureMode: ExposureMode = ExposureMode.AUTO

    /**
     * False until a subclass sets it.
     */
    protected var enabled: Boolean = false

    abstract fun update()

    /**
     * Pairs a captured image with its capture result.
     */
    class CaptureData(@JvmField var image: Image, @JvmField var result: CaptureResult)
}
