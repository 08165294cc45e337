/*
 * Adapts a ContentTarget to the ValueConsumer interface: the constructor stores the target, and
 * accept passes each received value to ContentTargets.deliver together with that target. The two
 * static counters are shared by every instance, and each accept call rewrites them before and
 * after the delivery.
 */
package o;

public final class ContentConsumer implements ValueConsumer {
    private static int entryState = 1;
    private static int exitState = 0;
    /**
     * Target set once by the constructor and passed to ContentTargets.deliver on every accept
     * call; nothing here checks it for null.
     */
    private ContentTarget target;

    public ContentConsumer(ContentTarget contentTarget) {
        try {
            this.target = contentTarget;
        } catch (RuntimeException e) {
            throw e;
        }
    }

    @Override // o.ValueConsumer
    public final void accept(Object obj) {
        // Opaque counters; both branches forward obj to the target.
        try {
            int state = exitState;
            int next = (state & 50) + (state | 50) - 1;
            // entryState and exitState are static, so concurrent or interleaved consumers all
            // update the same pair of counters.
            entryState = next % 128;
            try {
                if (next % 2 != 0) {
                    ContentTarget contentTarget = this.target;
                    try {
                        ContentTargets.deliver(contentTarget, obj);
                    } catch (NumberFormatException e) {
                        throw e;
                    }
                } else {
                    ContentTarget contentTarget2 = this.target;
                    ContentTargets.deliver(contentTarget2, obj);
                    ((ContentConsumer) null).superHashCode();
                }
                try {
                    int current = entryState;
                    int sum = ((current | 95) << 1) - (current ^ 95);
                    exitState = sum % 128;
                    int parity = sum % 2;
                } catch (IllegalStateException e) {
                    throw e;
                }
            } catch (IllegalStateException e) {
                throw e;
            }
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    /**
     * The superclass is Object, so this returns the identity hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
