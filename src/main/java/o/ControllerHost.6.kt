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

    private fun buildEffectButtons() {
        val references = getReferences()
        // With a 1080 px frame, 200 px label width and 20 px for the second dimension, each side's
        // padding is (1080 − 200) / 2 − 20 = 420.
        getBinding().effectLabels.apply {
            // The labels are cleared first so a rebuild replaces them instead of appending
            // duplicates.
            this.removeAllViews()
            references.forEach {
                val button = EffectLabelView(requireContext()).apply {
                    this.setTextAppearance(2131951913)
                    this.layoutParams =
                        LinearLayout.LayoutParams(
                            this.resources.getDimension(2131099804).toInt(),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { this.gravity = Gravity.CENTER_VERTICAL }
                    // Two effects get fixed captions. Any other effect shows its enum name
                    // title-cased in the default locale, so an effect named ABC shows as "Abc".
                    this.text = when (it) {
                        ImageEffects.Effect.F_JPG -> "B&W"
                        ImageEffects.Effect.F_RAW -> "C-41"
                        else -> it.name.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else "$it" }
                    }
                    this.gravity = Gravity.CENTER
                }
                this.addView(button)
            }
            // Side padding that centres the first and last label in the frame.
            this.setPadding(
                (((getBinding().effectFrame.width - this.resources.getDimension(2131099804)) / 2) -
                        this.resources.getDimension(2131099803)).toInt(),
                0,
                (((getBinding().effectFrame.width - this.resources.getDimension(2131099804)) / 2) -
                        this.resources.getDimension(2131099803)).toInt(),
                0
            )
        }

        getBinding().effectScroller.apply {
            this.setOnItemOverScrolled { getEffectController().TypeReference(it) }
            // The selected index is looked up in references, so the labels must be added in the
            // same order as references.
            this.setOnItemSelected { getEffectController().getArrayClass(references[it]) }
            this.addOnLayoutChangeListener(EffectScrollerListeners.Layout.Listener(this, references, this@ControllerHost))
        }
    }
}
