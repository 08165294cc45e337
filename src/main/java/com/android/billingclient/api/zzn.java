/*
 * Runs BillingClientImpl.zzl as a Callable with the stored acknowledge params and listener, and
 * returns null. Two static counters shared by all instances are updated before and after zzl. The
 * only throwing branch comes after zzl, so the acknowledge call has already run when it throws.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzn implements Callable {
    private static int TypeReference;
    private static int createSpecializedTypeReference = 1;
    public final BillingClientImpl zza;
    public final AcknowledgePurchaseParams zzb;
    public final AcknowledgePurchaseResponseListener zzc;

    public zzn(BillingClientImpl zza, AcknowledgePurchaseParams zzb, AcknowledgePurchaseResponseListener zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }

    @Override
    public final Object call() {
        // Static counter bookkeeping; the parity check guards a branch that throws.
        int i = (TypeReference ^ 0x21) + ((TypeReference & 0x21) << 1);
        createSpecializedTypeReference = i % 128;
        zza.zzl(zzb, zzc);
        int j = ((createSpecializedTypeReference | 0x77) << 1) - (createSpecializedTypeReference ^ 0x77);
        TypeReference = j % 128;
        // j is createSpecializedTypeReference + 119 and k adds 95. For example, 33 gives 152,
        // stored as 24, then 119, which is odd, so the call returns null.
        int k = ((TypeReference | 0x5f) << 1) - (TypeReference ^ 0x5f);
        createSpecializedTypeReference = k % 128;
        if (k % 2 == 0) {
            throw null;
        }
        return null;
    }
}
