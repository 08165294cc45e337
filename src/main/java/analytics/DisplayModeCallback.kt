/*
 * Passes a chosen LiveAnalytics.Mode straight to LiveAnalytics.setDisplayMode; one shared,
 * stateless INSTANCE serves wherever a one-argument function is expected.
 */
package analytics

import kotlin.jvm.internal.Lambda

internal class DisplayModeCallback : Lambda<Unit>(1), Function1<com.calmezo.firstlight.features.LiveAnalytics.Mode, Unit> {
    override fun invoke(mode: com.calmezo.firstlight.features.LiveAnalytics.Mode): Unit {
        com.calmezo.firstlight.features.LiveAnalytics.setDisplayMode(mode)
        return Unit.createSpecializedTypeReference
    }

    companion object {
        @JvmField
        val INSTANCE = DisplayModeCallback()
    }
}
