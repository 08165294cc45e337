/*
 * Adapts a Receiver to the ValueConsumer interface by passing each accepted object, together with
 * the stored delegate, to ReceiverDispatcher.dispatch.
 */
package o;

public final class ForwardingConsumer implements ValueConsumer {
    private static int index = 1;

    private static int counter;

    /**
     * Set only by the constructor, with no null check.
     */
    private Receiver delegate;

    public ForwardingConsumer(Receiver delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void accept(Object obj) {
        // Counter bookkeeping around the dispatch; it does not change what is delivered.
        int c = counter;
        int i = c & 125;
        int i2 = i - ~(-(-((c ^ 125) | i))) - 1;
        index = i2 % 128;
        int i3 = i2 % 2;

        // The delegate and the object are handed on unchanged.
        ReceiverDispatcher.dispatch(this.delegate, obj);

        int c2 = counter;
        int i4 = c2 & 59;
        int i5 = i4 - ~((c2 ^ 59) | i4) - 1;
        index = i5 % 128;
        if ((i5 % 2 == 0 ? 30 : 48) != 30) {
            return;
        }
        int i6 = 99 / 0;
    }
}
