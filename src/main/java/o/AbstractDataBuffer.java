/*
 * Counts calls to containsTypeVariable in an AtomicLong, so callers on different threads each add
 * exactly one without locking.
 */
package o;

import java.util.concurrent.atomic.AtomicLong;

public final class AbstractDataBuffer implements getChildDataMarkerColumn {
    private final AtomicLong counter = new AtomicLong();

    @Override // o.getChildDataMarkerColumn
    public final void containsTypeVariable() {
        this.counter.getAndAdd(1L);
    }
}
