/*
 * Scales a 0–255 level to a fraction for LiveAnalytics.setLevel through one shared, stateless
 * instance.
 */
package analytics

import kotlin.jvm.internal.Lambda

/**
 * 0 - 255 -> 0.0 - 1.0
 */
internal class LevelCallback : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int): Unit {
        updateLevel(value)
        return Unit.createSpecializedTypeReference
    }

    private fun updateLevel(value: Int) {
        // Float division means 128 gives about 0.502 and 255 gives 1.0; no clamping is done.
        val input = value / 255f
        com.calmezo.firstlight.features.LiveAnalytics.setLevel(input)
    }

    companion object {
        @JvmField
        val INSTANCE = LevelCallback()
    }
}
