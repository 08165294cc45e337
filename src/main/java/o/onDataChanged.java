/*
 * Bundles three getChildDataMarkerColumn instances with a fallback passed in by the caller. Each
 * instance is a getAccountBinderSafe when getAccountBinderSafe.isAvailable() returns true, and an
 * AbstractDataBuffer otherwise.
 */
package o;

final class onDataChanged
{
    /**
     * Being volatile, a write from one thread becomes visible to other threads without locking.
     */
    volatile long lastRefresh;
    final getChildDataMarkerColumn first;
    final getChildDataMarkerColumn second;
    final getChildDataMarkerColumn third;
    final enableLocalFallback fallback;
    
    onDataChanged(final enableLocalFallback fallback) {
        this.first = getAccountBinderSafe.isAvailable() ? new getAccountBinderSafe() : new AbstractDataBuffer();
        this.second = (getAccountBinderSafe.isAvailable() ? new getAccountBinderSafe() : new AbstractDataBuffer());
        this.third = (getAccountBinderSafe.isAvailable() ? new getAccountBinderSafe() : new AbstractDataBuffer());
        this.fallback = fallback;
    }
    
    public interface Provider
    {
        onDataChanged get();
    }
}
