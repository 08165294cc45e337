/*
 * Holds a forString target and, for each object passed to getArrayClass, hands both to
 * reportAdClicked.containsTypeVariable, updating two static counters around the call.
 */
package o;

public final class MediationAdCallback implements isAEIsoPrioritySupported {
    private forString target;
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    public MediationAdCallback(forString target) {
        try {
            this.target = target;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        int i = mirrorCounter;
        // (i & 43) + (i | 43) equals i + 43; from the start value 0 it gives 43, stored in
        // counter.
        int i2 = (i & 43) + (i | 43);
        counter = i2 % 128;
        int i3 = i2 % 2;
        try {
            reportAdClicked.containsTypeVariable(this.target, obj);
        } catch (IllegalArgumentException e) {
            throw e;
        }
        int i4 = counter;
        // This works out to i4 + 93: after the first call it is 43 + 93 = 136, so mirrorCounter
        // becomes 8.
        int i5 = (((i4 ^ 93) | (i4 & 93)) << 1) - (i4 ^ 93);
        mirrorCounter = i5 % 128;
        int i6 = i5 % 2;
    }
}
