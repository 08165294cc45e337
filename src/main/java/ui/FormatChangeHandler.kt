/*
 * Casts a callback argument to ImageCapture.Format and moves the fragment's format selector to
 * that format's index in the fragment's format list, then returns a fixed marker value.
 */
package ui

import com.calmezo.firstlight.features.ImageCapture
import o.AndroidUtilsLight
import o.forString
import o.validate

class FormatChangeHandler(private val listener: CaptureSettingsFragment) : AndroidUtilsLight(1),
    forString<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        selectFormat(value as ImageCapture.Format)
        return validate.createSpecializedTypeReference
    }

    private fun selectFormat(clipping: ImageCapture.Format) {
        // A format absent from the list makes indexOf return -1, which reaches setPos unchanged.
        CaptureSettingsFragment.getBinding(listener).formatSelector.setPos(
            CaptureSettingsFragment.getFormats(listener).indexOf(clipping)
        )
    }
}
