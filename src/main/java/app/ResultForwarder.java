/*
 * Forwards each received value, with the target given at construction, to
 * Dispatcher.dispatchResult, while updating a static nextCounter shared by all instances.
 */
package app;

public final class ResultForwarder implements ValueListener {
    private static int counter = 1;
    private static int nextCounter;
    private DispatchTarget target;

    public ResultForwarder(DispatchTarget target) {
        this.target = target;
    }

    @Override
    public final void onValue(Object value) {
        // The XOR plus doubled AND equals counter + 107, so with counter at 1 step is 108 and the
        // else branch runs.
        int step = (counter ^ 107) + ((counter & 107) << 1);
        nextCounter = step % 128;
        boolean odd = step % 2 != 0;
        DispatchTarget receiver = this.target;
        if (odd) {
            Dispatcher.dispatchResult(receiver, value);
            // Deliberately throws ArithmeticException on odd steps.
            int trap = 37 / 0;
        } else {
            Dispatcher.dispatchResult(receiver, value);
        }
        int current = counter;
        // AND plus OR equals current + 47.
        int after = (current & 47) + (current | 47);
        nextCounter = after % 128;
        if (after % 2 != 0) {
            // Deliberately throws ArithmeticException on odd steps.
            int trap = 11 / 0;
        }
    }
}
