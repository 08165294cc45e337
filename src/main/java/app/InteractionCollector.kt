/*
 * Tracks which interactions are in progress: each hover enter, focus or press is added to the
 * shared list, and each matching end event removes the start event it carries.
 */
package app

/** Keeps [activeEvents] in step with the start and end events it receives. */
internal class InteractionCollector(
    private val activeEvents: StateList<InteractionEvent>
) : EventCollector<InteractionEvent> {
    override suspend fun onEvent(value: InteractionEvent) {
        // Release and Cancel both end a press by removing the Press object they carry.
        when (value) {
            is HoverEvent.Enter -> activeEvents.add(value)
            is HoverEvent.Exit -> activeEvents.remove(value.enter)
            is FocusEvent.Focus -> activeEvents.add(value)
            is FocusEvent.Unfocus -> activeEvents.remove(value.focus)
            is PressEvent.Press -> activeEvents.add(value)
            is PressEvent.Release -> activeEvents.remove(value.press)
            is PressEvent.Cancel -> activeEvents.remove(value.press)
        }
    }
}
