package analytics

import analytics.SettingCallback as AndroidUtilsLight
import kotlin.Function1 as forString
import kotlin.Unit as validate

/**
 * 0 - 255 -> 0.0 - 1.0
 */
internal class ThresholdCallback : AndroidUtilsLight(1), forString<Int, validate> {
    override fun invoke(value: Int): validate {
        updateThreshold(value)
        return validate.createSpecializedTypeReference
    }

    private fun updateThreshold(value: Int) {
        // Inputs are not clamped, so values outside 0 to 255 pass on outside 0.0 to 1.0.
        val input = value / 255f
        com.calmezo.firstlight.features.LiveAnalytics.setThreshold(input)
    }

    companion object {
        @JvmField
        val INSTANCE = ThresholdCallback()
    }
}
