/*
 * Scales an integer percentage to a fraction for LiveAnalytics.setIntensity through one shared,
 * stateless instance.
 */
package analytics

import kotlin.jvm.internal.Lambda

/**
 * 0 - 100 -> 0.0 - 1.0
 */
internal class IntensityCallback : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int): Unit {
        updateIntensity(value)
        return Unit.createSpecializedTypeReference
    }

    private fun updateIntensity(value: Int) {
        // Dividing by 100f keeps the fraction, so 50 gives 0.5; out-of-range values pass through
        // unclamped.
        val input = value / 100f
        com.calmezo.firstlight.features.LiveAnalytics.setIntensity(input)
    }

    companion object {
        @JvmField
        val INSTANCE = IntensityCallback()
    }
}
