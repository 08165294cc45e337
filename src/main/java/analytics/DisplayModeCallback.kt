package analytics

import analytics.SettingCallback as AndroidUtilsLight
import kotlin.Function1 as forString
import kotlin.Unit as validate

internal class DisplayModeCallback : AndroidUtilsLight(1), forString<com.calmezo.firstlight.features.LiveAnalytics.Mode, validate> {
    override fun invoke(mode: com.calmezo.firstlight.features.LiveAnalytics.Mode): validate {
        // Forwards the mode to setDisplayMode as is; unlike the slider values, it is not scaled.
        com.calmezo.firstlight.features.LiveAnalytics.setDisplayMode(mode)
        return validate.createSpecializedTypeReference
    }

    companion object {
        @JvmField
        val INSTANCE = DisplayModeCallback()
    }
}
