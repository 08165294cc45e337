/*
 * Tracks a connection state and releases queued callbacks when the state changes. setState stores
 * the new state, then hands every pending runnable to its paired executor. SHUTDOWN is final: once
 * it is reached, no later state is accepted.
 */
package o;

import java.util.ArrayList;
import java.util.concurrent.Executor;

final class onDataRangeInserted
{
    private ArrayList<PendingCallback> pendingCallbacks;
    private volatile ConnectionState currentState;
    
    onDataRangeInserted() {
        this.pendingCallbacks = new ArrayList<PendingCallback>();
        this.currentState = ConnectionState.IDLE;
    }
    
    final void setState(final ConnectionState currentState) {
        Preconditions2.checkNotNull(currentState, "newState");
        // Setting the current state again does nothing, so callbacks run only on a real
        // transition.
        if (this.currentState != currentState && this.currentState != ConnectionState.SHUTDOWN) {
            this.currentState = currentState;
            if (this.pendingCallbacks.isEmpty()) {
                return;
            }
            // The list is replaced before the callbacks are dispatched, so anything queued while
            // they run waits for the next transition.
            final ArrayList<PendingCallback> pendingCallbacks = this.pendingCallbacks;
            this.pendingCallbacks = new ArrayList<PendingCallback>();
            for (final PendingCallback pendingCallback : pendingCallbacks) {
                pendingCallback.executor.execute(pendingCallback.runnable);
            }
        }
    }
    
    static final class PendingCallback
    {
        Runnable runnable;
        Executor executor;
    }
}
