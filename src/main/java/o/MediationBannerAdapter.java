/*
 * Describes a bitmap transformation whose pixel work is delegated to NoteIntents.getArrayClass,
 * and whose identity for cache keys is the fixed CenterInside ID string.
 */
package o;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class MediationBannerAdapter extends getInterstitialAdapterInfo {
    /**
     * Every instance feeds these same bytes to the digest, which matches equals accepting any
     * instance of this class and hashCode returning one constant.
     */
    private static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(MediationBannerAdapter.getComponentType);

    @Override // o.getInterstitialAdapterInfo
    protected final Bitmap TypeReference(setMaximumScale scale, Bitmap bitmap, int i, int i2) {
        return NoteIntents.getArrayClass(scale, bitmap, i, i2);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof MediationBannerAdapter;
    }

    @Override // o.getInterstitialAdapterInfo
    public final void containsTypeVariable(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -670243078;
    }
}
