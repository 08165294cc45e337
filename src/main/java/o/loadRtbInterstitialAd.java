/*
 * Holds a forString and, on getArrayClass, hands it and the received object to
 * CustomEventInterstitialListener.getRawType, with static counter and index recomputed modulo 128
 * around the call.
 */
package o;

public final class loadRtbInterstitialAd implements isAEIsoPrioritySupported {
    private forString target;
    private static int counter;
    private static int index = 1;

    public loadRtbInterstitialAd(forString target) {
        this.target = target;
    }

    @Override
    public final void getArrayClass(Object obj) {
        // counter becomes (index + 77) % 128; with index at 1, j is 78 and counter is 78.
        int i = index + 0x4E;
        int j = i - 1;
        counter = j % 128;
        if (!(j % 2 == 0)) {
            CustomEventInterstitialListener.getRawType(target, obj);
            // deliberately throws NullPointerException
            int ai[] = null;
            int k = ai.length;
        } else {
            // Both branches make the same getRawType call with the stored target.
            CustomEventInterstitialListener.getRawType(target, obj);
        }
        int l = counter;
        // The expression equals l + 17, so from counter 78 index becomes 95.
        int m = (l & ~0x11 | ~l & 0x11) + ((l & 0x11) << 1);
        index = m % 128;
        if (m % 2 == 0) {
            // deliberately throws NullPointerException
            int ai[] = null;
            int k = ai.length;
        }
    }
}
