/*
 * Holds a forString and forwards it with each received object to
 * CustomEventInterstitialListener.getType, keeping two static values below 128.
 */
package o;

public final class loadRtbInterscrollerAd implements isAEIsoPrioritySupported {
    private forString target;
    private static int counter;
    private static int index = 1;

    public loadRtbInterscrollerAd(forString target) {
        this.target = target;
    }

    @Override
    public final void getArrayClass(Object obj) {
        int i = counter;
        // The xor-plus-shifted-and sum equals i + 0x6D, so index becomes (counter + 109) % 128.
        int l = (i & ~0x6D | ~i & 0x6D) + ((i & 0x6D) << 1);
        int i1 = l % 128;
        index = i1;
        CustomEventInterstitialListener.getType(target, obj);
        int l1 = index;
        // (l1 & 5) + (l1 | 5) equals l1 + 5.
        counter = ((l1 & 5) + (l1 | 5)) % 128;
    }

}
