package analytics

import o.AndroidUtilsLight
import o.forString
import o.validate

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
