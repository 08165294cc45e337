/*
 * Forwards each observed value to the ValueTarget given at construction by passing both to
 * ValueDispatcher.dispatch. Two static counters are rewritten on every call, and their parity
 * picks a branch, but both branches dispatch the same way.
 */
package common;

public final class ForwardingObserver implements ValueObserver {
    private static int indexA = 0;
    private static int indexB = 1;
    private ValueTarget target;

    public ForwardingObserver(ValueTarget target) {
        this.target = target;
    }

    @Override 
    public final void onValue( Object obj) {
        try {
            // With indexB at 1 this gives (121 + 0) - 1 = 120, an even value, so the else branch
            // runs; later i3 works out to 68, also even.
            int i = ((indexB ^ 120) + ((indexB & 120) << 1)) - 1;
            indexA = i % 128;
            if (i % 2 != 0) {
                ValueDispatcher.dispatch(this.target, obj);
                // Deliberately throws; not reached while indexB keeps its initial value.
                int quotient = 84 / 0;
            } else {
                ValueDispatcher.dispatch(this.target, obj);
            }
            int i2 = (indexB + 69) - 1;
            int i3 = (i2 ^ (-1)) + ((i2 & (-1)) << 1);
            indexA = i3 % 128;
            if (i3 % 2 != 0) {
                // Deliberately throws; not reached while indexB keeps its initial value.
                int length = ((Object[]) null).length;
            }
        } catch (UnsupportedOperationException e2) {
            throw e2;
        }
    }
}
