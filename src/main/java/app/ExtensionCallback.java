/*
 * Implements Callback by passing each handled object, with the Extension given at construction, to
 * ExtensionDispatcher.dispatch. Both static counters are shared by every instance, and their
 * arithmetic picks between two branches that both dispatch. Every nested catch rethrows what it
 * caught unchanged, so dispatch failures reach the caller as they were thrown.
 */
package app;

public final class ExtensionCallback implements Callback {
    /**
     * Read by handle but never written in this class, so it stays 0.
     */
    private static int sequence = 0;
    /**
     * Overwritten by each handle call with value % 128.
     */
    private static int remainder = 1;
    private Extension extension;

    public ExtensionCallback(Extension delegatingExtension) {
        try {
            this.extension = delegatingExtension;
        } catch (ArrayStoreException e) {
            throw e;
        }
    }

    @Override
    public final void handle(Object obj) {
        try {
            try {
                // With sequence at 0, sum is 48, value is 47 and remainder becomes 47.
                int sum = (sequence + 49) - 1;
                // (sum | -1) is always -1, so value ends up as sum - 1
                int value = ((sum | -1) << 1) - (sum ^ -1);
                try {
                    remainder = value % 128;
                    boolean even = false;
                    // The parity test uses value itself, not the stored remainder.
                    if (value % 2 == 0) {
                        even = true;
                    }
                    if (even) {
                        Extension target = this.extension;
                        try {
                            ExtensionDispatcher.dispatch(target, obj);
                            // an even value dispatches and then throws ArithmeticException
                            try {
                                int trap = 86 / 0;
                                return;
                            } catch (Throwable t) {
                                throw t;
                            }
                        } catch (ArrayStoreException e) {
                            throw e;
                        }
                    } else {
                        // An odd value, such as the 47 above, dispatches once and returns
                        // normally.
                        Extension target = this.extension;
                        ExtensionDispatcher.dispatch(target, obj);
                    }
                } catch (RuntimeException e) {
                    throw e;
                }
            } catch (IllegalArgumentException e) {
                throw e;
            }
        } catch (NullPointerException e) {
            throw e;
        }
    }
}
