/*
 * Builds the disposable-effect callback, which returns a result object holding the same channel
 * and interaction source whatever scope it is given.
 */
package o

import kotlin.jvm.internal.Lambda

internal class InteractionDisposeEffect(
    private val interactionData: Channel<HoverInteraction.Enter?>,
    private val interactionSource: MutableInteractionSource
) : Lambda<DisposableEffectResult>(1), (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope) =
        InteractionDisposeResult(interactionData, interactionSource)
}
