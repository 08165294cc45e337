package analytics

import analytics.SettingCallback as AndroidUtilsLight
import kotlin.Function1 as forString
import kotlin.Unit as validate

/**
 * 0 - 100 -> 0.0 - 1.0
 */
internal class IntensityCallback : AndroidUtilsLight(1), forString<Int, validate> {
    override fun invoke(value: Int): validate {
        updateIntensity(value)
        return validate.createSpecializedTypeReference
    }

    private fun updateIntensity(value: Int) {
        // Divides by 100, not 255 as level and threshold do: 50 becomes 0.5, 100 becomes 1.0.
        val input = value / 100f
        com.calmezo.firstlight.features.LiveAnalytics.setIntensity(input)
    }

    companion object {
        @JvmField
        val INSTANCE = IntensityCallback()
    }
}
