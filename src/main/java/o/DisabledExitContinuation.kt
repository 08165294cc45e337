package o

// Emits the exit interaction once the element is no longer enabled.
internal suspend inline fun DisabledExitContinuation(
    enabled: Boolean,
    interactionSource: MutableInteractionSource,
    interactionData: Channel<HoverInteraction.Enter?>
) {
    // While enabled, nothing is emitted; the exit is sent only when disabled.
    if (enabled) {
        return
    }
    Hoverable.Factory.emitExit(interactionData, interactionSource)
}
