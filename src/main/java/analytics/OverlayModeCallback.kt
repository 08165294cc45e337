package analytics

import analytics.SettingCallback as AndroidUtilsLight
import kotlin.Function1 as forString
import kotlin.Unit as validate

internal class OverlayModeCallback : AndroidUtilsLight(1), forString<com.calmezo.firstlight.features.LiveAnalytics.Mode, validate> {
    override fun invoke(mode: com.calmezo.firstlight.features.LiveAnalytics.Mode): validate {
        // Passes the chosen mode straight to setOverlayMode, with no checking or conversion of its
        // own.
        com.calmezo.firstlight.features.LiveAnalytics.setOverlayMode(mode)
        return validate.createSpecializedTypeReference
    }

    companion object {
        @JvmField
        val INSTANCE = OverlayModeCallback()
    }
}
