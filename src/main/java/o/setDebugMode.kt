/*
 * Singleton that hands out two holders built once when the object initialises, and turns elapsed
 * time into a logarithmic amount. That amount is then combined with cost, velocity and a masked
 * direction through setAnimations.
 */
package o

import kotlin.math.ln

object setDebugMode {
    private val progressHolder: getSystemGestureInsets<setProgress> =
        `WindowInsetsCompat$Impl21` { CLParsingException.getArrayClass as setProgress }
    private val listenerHolder: getSystemGestureInsets<InAppMessageResponseListener> =
        IconCompat(readObject.TypeReference as isTypeVisible<InAppMessageResponseListener>) { InAppMessageResponseListener.containsTypeVariable(InAppMessageResponseListener.TypeReference(0.0f)) }

    fun getArrayClass(): getSystemGestureInsets<setProgress> {
        return progressHolder
    }

    fun containsTypeVariable(): getSystemGestureInsets<InAppMessageResponseListener> {
        return listenerHolder
    }

    fun createSpecializedTypeReference(totalCost: Long, deltaMs: Float, velocity: checkSelfPermission, direction: Int): Long {
        val interruption = getDrawable.interruption
        if (interruption != null && interruption.containsTypeVariable()) {
            // Only the trace label is validated; nothing is recorded.
            ArrayUtils.createSpecializedTypeReference("androidx.compose.material.calculateForegroundColor (ElevationOverlay.kt:86)", "")
        }

        val slowPullMultiplier: Float = 4.5f
        val intialRubberBandOffset: Float = 2.0f
        val ln: Float = ln(deltaMs + 1.0f)
        // amount grows with ln(deltaMs + 1): deltaMs 0 gives (0 + 2) / 100 = 0.02, and deltaMs
        // near 1.718 gives (4.5 + 2) / 100 = 0.065. deltaMs must exceed -1, or ln becomes infinite
        // or NaN.
        val amount: Float = (slowPullMultiplier * ln + intialRubberBandOffset) / 100.0f
        // The 0xe mask keeps only bits 1 to 3 of direction, so 7 becomes 6.
        return setAnimations.getComponentType(`WindowRecomposer_androidKt$createLifecycleAwareWindowRecomposer$2`.TypeReference(totalCost, velocity, direction and 0xe), amount)
    }
}
