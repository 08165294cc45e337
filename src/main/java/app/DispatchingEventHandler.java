/*
 * Forwards every object given to handle, together with the EventTarget supplied at construction,
 * to MediationBannerAdConfiguration.dispatch, adding no behavior of its own around that call.
 */
package app;

import o.MediationBannerAdConfiguration;

public final class DispatchingEventHandler implements EventHandler {
    private static int residue = 1;
    private static int seed;
    /**
     * Assigned only in the constructor, so every handle call passes this same target to dispatch.
     */
    private EventTarget target;

    public DispatchingEventHandler(EventTarget eventTarget) {
        this.target = eventTarget;
    }

    @Override
    public final void handle(Object obj) {
        // The counter arithmetic does not affect the forwarded call.
        int current = seed;
        int sum = (current ^ 110) + ((current & 110) << 1);
        residue = (sum - 1) % 128;
        MediationBannerAdConfiguration.dispatch(this.target, obj);
        int latest = seed;
        int second = (latest & 85) + (latest | 85);
        residue = second % 128;
        if (!(second % 2 != 0)) {
            // Dereferences null and throws NullPointerException.
            ((DispatchingEventHandler) null).hashCode();
        }
    }
}
