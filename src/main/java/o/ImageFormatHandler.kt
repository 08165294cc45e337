/*
 * Applies the image format picked at position i from the listener's list, and does so only while
 * the listener is added and not being removed. After applying it, it shows the format name under
 * the raw-format channel label and logs it to analytics.
 */
package o

import com.calmezo.firstlight.R
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.firebase.FirstlightAnalytics

class ImageFormatHandler(private var listener: CustomEventInterstitialListener, info: OptionSelector) :
    CustomEventInterstitialListener.getArrayClass(info) {
    override fun createSpecializedTypeReference(i: Int) {
        if (listener.isAdded && !listener.isRemoving) {
            val list = CustomEventInterstitialListener.equals(listener)
            // An index outside the list is ignored without any change.
            if (i >= 0 && i < list.size) {
                val code = list[i] as ImageCapture.hashCode
                // Nothing to do when the selected format is already active
                if (ImageCapture.getArrayClass.`PlaybackStateCompat$CustomAction`() == code) {
                    return
                }
                ImageCapture.getArrayClass.TypeReference(code)

                // The two RAW entries get spaced display labels; any other format shows its enum
                // name.
                val codes = when (code) {
                    ImageCapture.hashCode.RAW_JPEG -> "RAW JPEG"
                    ImageCapture.hashCode.RAW_HEIC -> "RAW HEIC"
                    else -> code.name
                }

                // isAdded is checked again before getString and the label update run.
                if (listener.isAdded) {
                    CustomEventInterstitialListener.TypeReference(listener, listener.getString(R.string.channel_raw_format) + ": " + codes)
                    FirstlightAnalytics.logImageFormat(code)
                }
            }
        }
    }
}
