package o;

/**
 * Forwards its stored forString and each received object to
 * CustomEventInterstitialListener.getComponentType, deriving static counter and index from each
 * other modulo 128.
 */
public final class loadRtbRewardedAd implements isAEIsoPrioritySupported {
    private forString target;
    private static int counter;
    private static int index = 1;

    public loadRtbRewardedAd(forString target) {
        this.target = target;
    }

    @Override
    public final void getArrayClass(Object obj) {
        int i = index;
        int k = i & 0x31;
        int l = i ^ 0x31 | k;
        // l is i | 0x31, and k xor l plus shifted carry is k + l, i.e. i + 49; index 1 gives
        // counter 50.
        counter = ((k ^ l) + ((l & k) << 1)) % 128;
        CustomEventInterstitialListener.getComponentType(target, obj);
        int m = counter;
        // Equals (m + 83) % 128, so counter 50 gives index 5.
        index = ((m & 0x53) + (m | 0x53)) % 128;
    }

}
