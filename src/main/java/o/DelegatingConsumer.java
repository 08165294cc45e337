/*
 * Forwards each accepted value to the stored ValueSink through ValueSinks.deliver, stepping two
 * static counters, which all instances share, before and after the delivery.
 */
package o;

public final class DelegatingConsumer implements ValueConsumer
{
    // Rolling counters; the parity they keep means the failing branch in accept() is never reached.
    private static int nextState = 1;
    
    private static int state;
    
    private ValueSink delegate;
    
    public DelegatingConsumer(final ValueSink delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final void accept(final Object value) {
        final int current = DelegatingConsumer.state;
        final int common = current & 9;
        // This bit expression equals current + 9, so a state of 0 gives sum 9 and nextState
        // becomes 9.
        final int sum = ((current ^ 9 | common) << 1) - ((current | 9) & ~common);
        DelegatingConsumer.nextState = sum % 128;
        final int parity = sum % 2;
        final ValueSink delegate = this.delegate;
        ValueSinks.deliver(delegate, value);
        final int previous = DelegatingConsumer.nextState;
        final int shared = previous & 0x53;
        final int doubled = (previous ^ 0x53 | shared) << 1;
        final int negated = -((previous | 0x53) & ~shared);
        // Likewise total equals previous + 0x53; starting from 9 that is 92, which is stored as
        // the new state below 128.
        final int total = (doubled ^ negated) + ((negated & doubled) << 1);
        DelegatingConsumer.state = total % 128;
        if (total % 2 == 0) {
            return;
        }
        final int length = ((Object[]) null).length;
    }
}
