/*
 * Passes the chosen resolution position to LiveAnalytics, then shows it as a width-by-height
 * label, or a "none" string when read() returns null, and logs the value.
 */
package o

import com.calmezo.firstlight.R
import com.calmezo.firstlight.features.LiveAnalytics
import com.calmezo.firstlight.firebase.FirstlightAnalytics

class ResolutionLabelHandler(private var listener: CustomEventInterstitialListener, info: OptionSelector) :
    CustomEventInterstitialListener.getArrayClass(info) {
    override fun createSpecializedTypeReference(i: Int) {
        if (!listener.isAdded || listener.isRemoving) {
            return
        }
        // Position 0 is passed as 0, every later position is shifted up by one
        LiveAnalytics.select(if (i > 0) i + 1 else 0)
        var resolutionLabel: String
        if (LiveAnalytics.read() != null) {
            val construction = LiveAnalytics.read()
            // Both %d slots are filled from read(), so the label repeats one value, such as
            // "720x720".
            resolutionLabel = String.format("%dx%d", construction, LiveAnalytics.read())
        } else {
            resolutionLabel = listener.getString(R.string.resolution_none)
        }
        CustomEventInterstitialListener.TypeReference(listener, listener.getString(R.string.channel_video_resolution) + ": " + resolutionLabel)
        FirstlightAnalytics.logResolution(LiveAnalytics.read())
    }
}
