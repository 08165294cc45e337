package analytics

import analytics.SettingCallback as AndroidUtilsLight
import kotlin.Function1 as forString
import kotlin.Unit as validate

/**
 * 0 - 255 -> 0.0 - 1.0
 */
internal class LevelCallback : AndroidUtilsLight(1), forString<Int, validate> {
    override fun invoke(value: Int): validate {
        updateLevel(value)
        return validate.createSpecializedTypeReference
    }

    private fun updateLevel(value: Int) {
        // Float division: 128 gives about 0.502, where integer division would give 0 below 255.
        val input = value / 255f
        com.calmezo.firstlight.features.LiveAnalytics.setLevel(input)
    }

    companion object {
        @JvmField
        val INSTANCE = LevelCallback()
    }
}
