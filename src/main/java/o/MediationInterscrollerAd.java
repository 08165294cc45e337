/*
 * Wraps a forString target and passes each object given to getArrayClass, with that target, to
 * MediationBannerAdConfiguration.getComponentType; runtime exceptions from that call reach the
 * caller unchanged.
 */
package o;

public final class MediationInterscrollerAd implements isAEIsoPrioritySupported {
    private forString target;
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    public MediationInterscrollerAd(forString target) {
        try {
            this.target = target;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override // o.isAEIsoPrioritySupported
    public final void getArrayClass(Object obj) {
        try {
            int i = counter;
            // This is i + 53: the first call gives 54, the later step (i4 + 61) moves counter to
            // 115, and the next call then yields 168 % 128 = 40.
            int i2 = (i & 53) + (i | 53);
            mirrorCounter = i2 % 128;
            int i3 = i2 % 2;
            MediationBannerAdConfiguration.getComponentType(this.target, obj);
            int i4 = mirrorCounter;
            int i5 = (i4 & 62) + (i4 | 62) - 1;
            counter = i5 % 128;
            int i6 = i5 % 2;
        } catch (ArrayStoreException e) {
            throw e;
        } catch (UnsupportedOperationException e2) {
            throw e2;
        } catch (RuntimeException e3) {
            throw e3;
        }
    }
}
