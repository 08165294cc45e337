package o;

/**
 * Forwards its stored forString and each received object to
 * CustomEventInterstitialListener.TypeReference, recomputing static index and counter modulo 128
 * before and after.
 */
public final class loadRtbNativeAd implements isAEIsoPrioritySupported {
    private forString target;
    private static int counter;
    private static int index = 1;

    public loadRtbNativeAd(forString target) {
        this.target = target;
    }

    @Override
    public final void getArrayClass(Object obj) {
        int i = counter;
        // Equals (counter + 0x37) % 128, since xor plus shifted carry bits is addition.
        int j = ((i ^ 0x37) + ((i & 0x37) << 1)) % 128;
        index = j;
        CustomEventInterstitialListener.TypeReference(target, obj);
        int l1 = index;
        int k = l1 & 0x55;
        // k + ((l1 ^ 0x55) | k) reduces to l1 + 0x55; with index 55 this gives 140, so counter
        // becomes 12.
        int j2 = k + (l1 ^ 0x55 | k);
        counter = j2 % 128;
        // deliberately throws NullPointerException on odd values
        if (!(j2 % 2 == 0))
            ((loadRtbNativeAd) null).hashCode();
    }
}
