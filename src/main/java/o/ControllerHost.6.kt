package o

import android.view.Gravity
import android.widget.LinearLayout
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import java.util.Locale

public class ControllerHost : BaseFragment() {
    // Observers for the capture and effect states.
    private val effectHandler = EffectHandler(this)
    private val captureHandler = CaptureHandler(this)
    private val starter = Starter(this)
    private val booleanHandler = BooleanHandler(this)
    private val imageCaptureHandler = ImageCaptureHandler(this)
    private val flagHandler = FlagHandler()
    private val booleanStateHolder = BooleanStateHolder()
    private val captureSettingHandler = CaptureSettingHandler(this)
    private val optionalFlagHandler = OptionalFlagHandler()

    private var viewUpdater: ViewUpdater? = null

    private var flagged = false

    /**
     * Each observer is removed before it is added again, so repeated calls leave only one
     * registration per observer. This includes calls after the view is recreated with a new
     * viewLifecycleOwner.
     */
    private fun bindCaptureHandlers() {
        ImageCapture.apply {
            captureData().removeObserver(captureHandler)
            startData().removeObserver(starter)
            toggleData().removeObserver(booleanHandler)
            imageCaptureData().removeObserver(imageCaptureHandler)
            flagData().removeObserver(flagHandler)
            stateData().removeObserver(booleanStateHolder)
            captureSettingData().removeObserver(captureSettingHandler)
            optionalFlagData().removeObserver(optionalFlagHandler)

            captureData().observe(viewLifecycleOwner, captureHandler)
            startData().observe(viewLifecycleOwner, starter)
            toggleData().observe(viewLifecycleOwner, booleanHandler)
            imageCaptureData().observe(viewLifecycleOwner, imageCaptureHandler)
            flagData().observe(viewLifecycleOwner, flagHandler)
            stateData().observe(viewLifecycleOwner, booleanStateHolder)
            captureSettingData().observe(viewLifecycleOwner, captureSettingHandler)
            // Only observed when supported.
            if (isOptionalFlagSupported()) optionalFlagData().observe(viewLifecycleOwner, optionalFlagHandler)
        }
    }
}
