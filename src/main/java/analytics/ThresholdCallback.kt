/*
 * Scales a 0–255 threshold to a fraction for LiveAnalytics.setThreshold through one shared,
 * stateless instance.
 */
package analytics

import kotlin.jvm.internal.Lambda

/**
 * 0 - 255 -> 0.0 - 1.0
 */
internal class ThresholdCallback : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int): Unit {
        updateThreshold(value)
        return Unit.createSpecializedTypeReference
    }

    private fun updateThreshold(value: Int) {
        // Float division means 64 gives 0.25 and 255 gives 1.0; input outside 0–255 is not
        // clamped.
        val input = value / 255f
        com.calmezo.firstlight.features.LiveAnalytics.setThreshold(input)
    }

    companion object {
        @JvmField
        val INSTANCE = ThresholdCallback()
    }
}
