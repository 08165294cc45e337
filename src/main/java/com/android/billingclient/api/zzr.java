/*
 * Wraps a later call to BillingClientImpl.zzd with the captured sku and type, returning its
 * Bundle; two static counters are updated before and after the call.
 */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzr implements Callable {
    // Call counters; an unexpected parity deliberately throws.
    private static int containsTypeVariable = 1;
    private static int getArrayClass;
    public final BillingClientImpl zza;
    public final String zzb;
    public final String zzc;

    public zzr(BillingClientImpl billingClient, String sku, String type) {
        this.zza = billingClient;
        this.zzb = sku;
        this.zzc = type;
    }

    @Override
    public final Object call() {
        int i4 = containsTypeVariable;
        int i2 = i4 & ~0x61 | ~i4 & 0x61;
        int i3 = -(-((i4 & 0x61) << 1));
        // Sums i2 and i3, which equals containsTypeVariable + 97; from 1 this is 98, which is
        // even, so the null dereference after the call is skipped.
        int i5 = (i2 & i3) + (i3 | i2);
        getArrayClass = i5 % 128;
        BillingClientImpl billingClient = this.zza;
        String sku = this.zzb;
        String type = this.zzc;
        Bundle zzd = billingClient.zzd(sku, type);
        if (i5 % 2 != 0) {
            ((zzr) null).hashCode();
        }
        int i6 = getArrayClass;
        // Equals getArrayClass + 55, so 98 gives 153, stored as 25; odd values keep coming back
        // odd.
        int i7 = (i6 ^ 0x38) + ((i6 & 0x38) << 1) + 0 - 1;
        containsTypeVariable = i7 % 128;
        if (i7 % 2 != 0) {
            return zzd;
        }
        int length = ((Object[]) null).length;
        return zzd;
    }
}
