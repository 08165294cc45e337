/*
 * Runs one BillingClientImpl.zzc call as a Callable and returns the Bundle it produces. The
 * constructor stores the int, both strings, the BillingFlowParams and the Bundle in final fields,
 * and call() passes them to zzc unchanged and in the same order. Two static counters are shared by
 * every instance and are updated on each call.
 */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzl implements Callable {
    private static int createSpecializedTypeReference;
    private static int getArrayClass = 1;
    public final BillingClientImpl zza;
    public final int zzb;
    public final String zzc;
    public final String zzd;
    public final BillingFlowParams zze;
    public final Bundle zzf;

    public zzl(BillingClientImpl zza, int zzb, String zzc, String zzd, BillingFlowParams zze, Bundle zzf) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
        this.zze = zze;
        this.zzf = zzf;
    }

    @Override
    public final Object call() {
        // Static counter bookkeeping; the parity checks guard branches that throw.
        int i = ((getArrayClass | 0x2b) << 1) - (getArrayClass ^ 0x2b);
        // (a | b) << 1 minus (a ^ b) equals a + b, so i is getArrayClass + 43. From the initial 1,
        // i is 44, which is even, so the 62 branch calls zzc.
        createSpecializedTypeReference = i % 128;
        Bundle bundle;
        if ((i % 2 != 0 ? 21 : 62) != 21) {
            bundle = zza.zzc(this.zzb, this.zzc, this.zzd, zze, this.zzf);
        } else {
            throw null;
        }
        int j = ((createSpecializedTypeReference | 0x6b) << 1) - (createSpecializedTypeReference ^ 0x6b);
        // j is createSpecializedTypeReference + 107. For example, 44 gives 151, so getArrayClass
        // becomes 23 and the odd j lets the bundle be returned.
        getArrayClass = j % 128;
        if (j % 2 == 0) {
            throw null;
        }
        return bundle;
    }
}
