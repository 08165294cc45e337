/*
 * Reads pointer events until the passed context stops being active, and launches one uiScope
 * coroutine per Enter or Exit event to forward it to the matching hover helper.
 */
package o

import kotlin.coroutines.CoroutineContext

// Turns pointer enter and exit events into interactions on the given scope.
internal suspend inline fun AwaitPointerEventScope.ObserverLoopContinuation(
    resumeSemaphore: CoroutineContext,
    uiScope: CoroutineScope,
    interactionSource: MutableInteractionSource,
    interactionData: Channel<HoverInteraction.Enter?>
) {
    // The check runs only after each awaited event comes back.
    while (resumeSemaphore.isActive) {
        val event = awaitPointerEvent()
        // Other event types match no branch and are skipped.
        when (event.type) {
            PointerEventType.Enter -> uiScope.launch {
                SuspendCallContinuation(interactionSource, interactionData)
            }

            PointerEventType.Exit -> uiScope.launch {
                TypeCallContinuation(interactionData, interactionSource)
            }
        }
    }
}
