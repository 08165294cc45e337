/*
 * Forwards the source and the shared channel to Hoverable.Factory.emitEnter.
 */
package o

internal suspend inline fun SuspendCallContinuation(
    interactionSource: MutableInteractionSource,
    interactionData: Channel<HoverInteraction.Enter?>
) {
    Hoverable.Factory.emitEnter(interactionSource, interactionData)
}
