/*
 * Forwards every object given to handle, together with the EventTarget supplied at construction,
 * to MediationBannerAdConfiguration.deliver, adding no behavior of its own around that call.
 */
package app;

import o.MediationBannerAdConfiguration;

public final class DeliveringEventHandler implements EventHandler {
    private static int residue;
    private static int seed = 1;
    /**
     * Assigned only in the constructor, so every handle call passes this same target to deliver.
     */
    private EventTarget target;

    public DeliveringEventHandler(EventTarget eventTarget) {
        this.target = eventTarget;
    }

    @Override
    public final void handle(Object obj) {
        // The counter arithmetic does not affect the forwarded call.
        int current = seed;
        int first = (current ^ 65) + ((current & 65) << 1);
        residue = first % 128;
        MediationBannerAdConfiguration.deliver(this.target, obj);
        int latest = seed;
        int second = ((latest ^ 121) & (latest | 121)) + ((latest & 121) << 1);
        residue = second % 128;
        if ((second % 2 != 0 ? 17 : 81) != 81) {
            // Dereferences null and throws NullPointerException.
            ((DeliveringEventHandler) null).hashCode();
        }
    }
}
