/*
 * Delivers one Event to each listener registered with a dispatcher when run.
 */
package o;

import java.util.HashSet;
import java.util.Iterator;

public final class IdToken implements Runnable {
    private IdentityProviders dispatcher;
    private Event event;

    @Override
    public final void run() {
        Dispatcher dispatcher = this.dispatcher;
        Event event = this.event;
        // The dispatcher's monitor keeps other threads that lock it from changing listeners
        // mid-delivery, and iterating a HashSet copy means a listener that edits the set from
        // onEvent does not disturb the loop; duplicates collapse and call order is unspecified.
        synchronized (dispatcher) {
            Iterator it = new HashSet<>(dispatcher.listeners).iterator();
            while (it.hasNext()) {
                ((Listener) it.next()).onEvent(event);
            }
        }
    }

    public IdToken(IdentityProviders dispatcher, Event event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }
}
