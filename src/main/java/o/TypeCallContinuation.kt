/*
 * Forwards the shared channel and the source to Hoverable.Factory.emitExit.
 */
package o

internal suspend inline fun TypeCallContinuation(
    interactionData: Channel<HoverInteraction.Enter?>,
    interactionSource: MutableInteractionSource
) {
    Hoverable.Factory.emitExit(interactionData, interactionSource)
}
