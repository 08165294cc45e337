/*
 * Passes each value to Dispatcher.dispatchValue with the stored target, advancing static counters
 * shared across instances.
 */
package app;

public final class ValueForwarder implements ValueListener {
    private static int counter = 0;
    private static int nextCounter = 1;
    private DispatchTarget target;

    public ValueForwarder(DispatchTarget target) {
        this.target = target;
    }

    @Override
    public final void onValue(Object value) {
        int step = counter + 5;
        nextCounter = step % 128;
        int parity = step % 2;
        Dispatcher.dispatchValue(this.target, value);
        int current = nextCounter;
        // AND plus OR is current + 43: from counter 0, step 5 gives counter 48.
        int after = (current & 43) + (current | 43);
        counter = after % 128;
        int afterParity = after % 2;
    }
}
