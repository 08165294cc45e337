/*
 * Closeable store of events grouped by target, covering persisting events, loading batches,
 * recording success or failure, per-target next call times and cleanup.
 */
package o;

import java.io.Closeable;

public interface EventStore extends Closeable {
    int cleanUp();

    long getNextCallTime(EventTarget target);

    StoredEvent persist(EventTarget target, EventData data);

    void recordNextCallTime(EventTarget target, long j);

    Iterable<StoredEvent> loadBatch(EventTarget target);

    void recordSuccess(Iterable<StoredEvent> iterable);

    boolean hasPendingEventsFor(EventTarget target);

    void recordFailure(Iterable<StoredEvent> iterable);

    Iterable<EventTarget> loadActiveTargets();
}
