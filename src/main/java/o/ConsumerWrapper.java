package o;

/**
 * Passes each accepted object, together with the listener given at construction, to
 * ConfigHelper.bind. Each call also updates two static counters shared by all instances.
 */
public final class ConsumerWrapper implements ObjectConsumer {
    private static int counter = 1;
    private static int lastIndex;

    private Listener listener;

    public ConsumerWrapper(final Listener listener1) {
        super();
        try {
            listener = listener1;
        } catch (IndexOutOfBoundsException e) {
            throw e;
        }
    }

    @Override
    public final void accept(final Object object) {
        int localCounter;
        int localCounter2;
        int localCounter3 = counter;
        // Evaluates to counter + 103
        localCounter2 = (((localCounter3 ^ 103) | localCounter3 & 103) << 1) -
                ((localCounter3 &
                        ~103) | (~localCounter3 & 103));
        lastIndex = localCounter2 % 128;
        localCounter = localCounter2 % 2;

        final Listener listener1 = listener;
        ConfigHelper.bind(listener1, object);
        // Here localCounter is lastIndex + 39. From counter 1, lastIndex becomes 104, then 143
        // gives counter 15. An odd counter plus 103 is even, and taking it modulo 128 keeps it
        // even, so adding 39 makes the counter odd again.
        localCounter = lastIndex + 41 - 1 - 1;
        counter = localCounter % 128;
        // On an even value this dereferences null and throws a NullPointerException
        if ((localCounter % 2) == 0) {
            ((ConsumerWrapper) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
