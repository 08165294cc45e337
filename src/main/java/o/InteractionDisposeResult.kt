/*
 * On disposal, passes the held channel and interaction source to Hoverable.Factory.tryEmitExit.
 */
package o

class InteractionDisposeResult(
    private val interactionData: Channel<HoverInteraction.Enter?>,
    private val interactionSource: MutableInteractionSource
) : DisposableEffectResult {
    override fun dispose() {
        Hoverable.Factory.tryEmitExit(interactionData, interactionSource)
    }
}
