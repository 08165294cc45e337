/*
 * Hands a chosen LiveAnalytics.Mode straight to LiveAnalytics.applyMode; the shared INSTANCE lets
 * callers reuse one stateless object as a one-argument function.
 */
package analytics

import kotlin.jvm.internal.Lambda

internal class ModeCallback : Lambda<Unit>(1), Function1<com.calmezo.firstlight.features.LiveAnalytics.Mode, Unit> {
    override fun invoke(mode: com.calmezo.firstlight.features.LiveAnalytics.Mode): Unit {
        com.calmezo.firstlight.features.LiveAnalytics.applyMode(mode)
        return Unit.createSpecializedTypeReference
    }

    companion object {
        @JvmField
        val INSTANCE = ModeCallback()
    }
}
