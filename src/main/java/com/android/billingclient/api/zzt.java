/*
 * Defers a call to BillingClientImpl.zzn with the captured sku type, sku list and response
 * listener. It always returns null, so the listener handed on to zzn is the only thing passed
 * along for results.
 */
package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

public final class zzt implements Callable {
    // Call counters.
    private static int getArrayClass = 1;
    private static int getComponentType;
    public final BillingClientImpl zza;
    public final String zzb;
    public final List zzc;
    public final SkuDetailsResponseListener zzd;

    /**
     * The fourth argument is not stored, and zzn receives null in its place.
     */
    public zzt(BillingClientImpl billingClient, String skuType, List skuList2, String shouldBeOn, SkuDetailsResponseListener listener2) {
        this.zza = billingClient;
        this.zzb = skuType;
        this.zzc = skuList2;
        this.zzd = listener2;
    }

    @Override
    public final Object call() throws Exception {
        int i3 = getArrayClass;
        int i = i3 | 9;
        int i1 = i << 1;
        int i2 = -(~(i3 & 9) & i);
        // The bit steps reduce to getArrayClass + 9, giving 10 from the initial 1; none of the
        // parities computed in this method change the flow.
        int i4 = ((i1 | i2) << 1) - (i2 ^ i1);
        getComponentType = i4 % 128;
        int i5 = i4 % 2;
        BillingClientImpl billingClientImpl = this.zza;
        String str = this.zzb;
        List list = this.zzc;
        SkuDetailsResponseListener skuDetailsResponseListener = this.zzd;
        int i6 = getComponentType + 12 - 1;
        getArrayClass = i6 % 128;
        int i7 = i6 % 2;
        billingClientImpl.zzn(str, list, null, skuDetailsResponseListener);
        int i8 = getComponentType;
        int i9 = i8 & 0x4f;
        int i10 = -(-(i8 ^ 0x4f | i9));
        int i11 = (i9 & i10) + (i10 | i9);
        getArrayClass = i11 % 128;
        int i12 = i11 % 2;
        return null;
    }
}
