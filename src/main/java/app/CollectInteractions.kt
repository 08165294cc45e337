package app

/** Builds the block that feeds every event of [source] into [activeEvents]. */
internal fun collectInteractions(
    source: EventSource.Reader,
    activeEvents: StateList<InteractionEvent>
): suspend TaskScope.() -> Unit = {
    source.getEvents().collect(InteractionCollector(activeEvents))
}
