/*
 * Wraps one forString and, on each getArrayClass call, passes it with the given object to
 * CustomEventInterstitialListener.read, updating the static index modulo 128 around the call.
 */
package o;

public final class loadRtbBannerAd implements isAEIsoPrioritySupported {

    private forString target;
    private static int index = 1;
    private static int counter;

    public loadRtbBannerAd(forString target) {
        this.target = target;
    }

    @Override
    public final void getArrayClass(Object source) {
        int j = counter;
        // (j & 0x1e) + (j | 0x1e) equals j + 30, so with counter at 0 index becomes 29 after the
        // next line.
        int k = (j & 0x1e) + (j | 0x1e);
        int i = ((k | 0xffffffff) << 1) - ~k;
        index = i % 128;
        CustomEventInterstitialListener.read(target, source);
        int l = counter;
        int m = l ^ 0x2f;
        int n = ((l & 0x2f | m) << 1) - m;
        index = n % 128;
    }
}
