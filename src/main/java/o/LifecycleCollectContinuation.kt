package o

import kotlin.coroutines.coroutineContext

// Watches the pointer events for as long as the calling coroutine stays active.
internal suspend inline fun PointerInputScope.LifecycleCollectContinuation(
    uiScope: CoroutineScope,
    interactionSource: MutableInteractionSource,
    interactionData: Channel<HoverInteraction.Enter?>
) {
    // Taken before entering the pointer scope so the loop follows this calling coroutine's
    // cancellation.
    val context = coroutineContext
    awaitPointerEventScope {
        ObserverLoopContinuation(context, uiScope, interactionSource, interactionData)
    }
}
