package o

/**
 * All InfoAdapter members except adjust go straight to the wrapped adapter.
 */
internal class Concierge(private val adapter: InfoAdapter<Snapshot>) :
    InfoAdapter<Snapshot> by adapter {

    override suspend fun adjust(observer: suspend (Snapshot) -> Snapshot): Snapshot {
        return adapter.adjust {
            // The observer must return a Flagged snapshot, or the cast below throws
            // ClassCastException.
            val adjusted = observer(it)
            // The updated value is flagged before it is handed back.
            (adjusted as Flagged).flag.set(true)
            adjusted
        }
    }
}
