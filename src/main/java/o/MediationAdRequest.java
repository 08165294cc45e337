/*
 * Keeps an ad configuration and an AdManagerInterstitialAd, and when TypeReference(i, i2) is
 * called, passes both with the two ints to
 * MediationAdConfiguration$getArrayClass$containsTypeVariable.getComponentType. Counter arithmetic
 * before the call chooses between two call paths, and exceptions are rethrown to the caller
 * unchanged.
 */
package o;

public final class MediationAdRequest implements getPortraitInlineAdaptiveBannerAdSize {
    private MediationAdConfiguration.getArrayClass adConfiguration;
    private AdManagerInterstitialAd interstitialAd;
    // Counters driving opaque branch predicates.
    private static int counter = 1;
    private static int mirrorCounter = 0;

    public MediationAdRequest(MediationAdConfiguration.getArrayClass adConfiguration, AdManagerInterstitialAd adManagerInterstitialAd) {
        try {
            this.adConfiguration = adConfiguration;
            this.interstitialAd = adManagerInterstitialAd;
        } catch (UnsupportedOperationException e) {
            throw e;
        } catch (NumberFormatException e2) {
            throw e2;
        }
    }

    @Override // o.getPortraitInlineAdaptiveBannerAdSize
    public final void TypeReference(int i, int i2) {
        try {
            int i3 = mirrorCounter;
            // (i3 & 51) + (i3 | 51) equals i3 + 51; mirrorCounter is never written in this class,
            // so i4 is always 51, which is odd, and the '>' path is taken.
            int i4 = (i3 & 51) + (i3 | 51);
            counter = i4 % 128;
            if ((i4 % 2 != 0 ? '>' : 'K') != 'K') {
                try {
                    MediationAdConfiguration$getArrayClass$containsTypeVariable.getComponentType(this.adConfiguration, this.interstitialAd, i, i2);
                } catch (NumberFormatException | NullPointerException e) {
                    throw e;
                }
            } else {
                try {
                    MediationAdConfiguration$getArrayClass$containsTypeVariable.getComponentType(this.adConfiguration, this.interstitialAd, i, i2);
                    int i5 = 89 / 0;
                } catch (IllegalArgumentException | NullPointerException e2) {
                    throw e2;
                }
            }
            int i6 = mirrorCounter;
            // This is i6 + 31 with i6 still 0, so counter is 31 after every call that returns
            // normally.
            int i7 = (i6 ^ 31) + ((i6 & 31) << 1);
            int i8 = i7 % 128;
            counter = i8;
            int i9 = i7 % 2;
        } catch (ArrayStoreException e3) {
            throw e3;
        } catch (RuntimeException e4) {
            throw e4;
        }
    }
}
