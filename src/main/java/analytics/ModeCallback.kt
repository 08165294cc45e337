package analytics

import analytics.SettingCallback as AndroidUtilsLight
import kotlin.Function1 as forString
import kotlin.Unit as validate

internal class ModeCallback : AndroidUtilsLight(1), forString<com.calmezo.firstlight.features.LiveAnalytics.Mode, validate> {
    override fun invoke(mode: com.calmezo.firstlight.features.LiveAnalytics.Mode): validate {
        com.calmezo.firstlight.features.LiveAnalytics.applyMode(mode)
        return validate.createSpecializedTypeReference
    }

    /**
     * The class holds no state, so this one shared instance can serve every caller.
     */
    companion object {
        @JvmField
        val INSTANCE = ModeCallback()
    }
}
