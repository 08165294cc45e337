package o;

/**
 * Forwards its stored forString and each received object to
 * CustomEventInterstitialListener.getArrayClass, writing index from counter before and after the
 * call.
 */
public final class loadRtbRewardedInterstitialAd implements isAEIsoPrioritySupported {
    private forString target;
    private static int counter;
    private static int index = 1;

    public loadRtbRewardedInterstitialAd(forString target) {
        this.target = target;
    }

    @Override
    public final void getArrayClass(Object obj) {
        int i = counter;
        int k = i & 0x29;
        int i1 = i ^ 0x29 | k;
        // k is contained in i1 = i | 0x29, so the sum is i + 41; counter 0 yields index 41.
        index = ((k & i1) + (i1 | k)) % 128;
        CustomEventInterstitialListener.getArrayClass(target, obj);
        int i2 = counter;
        int j2 = i2 & ~0x31 | ~i2 & 0x31;
        int k2 = (i2 & 0x31) << 1;
        // j2 and k2 are the xor and carry parts of i2 + 0x31, so their sum gives (counter + 49) %
        // 128.
        index = ((j2 ^ k2) + ((k2 & j2) << 1)) % 128;
    }

}
