/*
 * Adapts a forString selector to the accept method of isAEIsoPrioritySupported. accept hands the
 * selector and the object to reportAdClicked.apply, and it adjusts the static counters sA and sB
 * before and after that call.
 */
package o;

public final class onInitializationFailed implements isAEIsoPrioritySupported
{
    private forString selector;
    private static int sB;
    private static int sA;
    
    public onInitializationFailed(final forString selector) {
        try {
            this.selector = selector;
        }
        catch (NullPointerException ex) {
            throw ex;
        }
    }
    
    @Override
    public final void accept(final Object o) {
        // Obfuscation counters updated around the actual call
        final int counterA = onInitializationFailed.sA;
        // This reduces to next = sA + 85; from the initial sA of 0, next is 85 and sB becomes 85.
        final int mixed = counterA ^ 0x55;
        final int next = ((counterA & 0x55 | mixed) << 1) - mixed;
        onInitializationFailed.sB = next % 128;
        final int parity = next % 2;
        reportAdClicked.apply(this.selector, o);
        final int counterB = onInitializationFailed.sB;
        // This reduces to next2 = sB + 87; with sB at 85, next2 is 172 and sA becomes 172 % 128 =
        // 44.
        final int masked = counterB & 0x57;
        final int next2 = masked - ~-(-(counterB ^ 0x57 | masked)) - 1;
        onInitializationFailed.sA = next2 % 128;
        final int parity2 = next2 % 2;
    }
    
    static {
        onInitializationFailed.sA = 0;
        onInitializationFailed.sB = 1;
    }
}
