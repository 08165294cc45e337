/*
 * Passes a chosen LiveAnalytics.Mode to LiveAnalytics.setOverlayMode; the @JvmField INSTANCE
 * exposes one stateless object as a static field for Java callers.
 */
package analytics

import kotlin.jvm.internal.Lambda

internal class OverlayModeCallback : Lambda<Unit>(1), Function1<com.calmezo.firstlight.features.LiveAnalytics.Mode, Unit> {
    override fun invoke(mode: com.calmezo.firstlight.features.LiveAnalytics.Mode): Unit {
        com.calmezo.firstlight.features.LiveAnalytics.setOverlayMode(mode)
        return Unit.createSpecializedTypeReference
    }

    companion object {
        @JvmField
        val INSTANCE = OverlayModeCallback()
    }
}
