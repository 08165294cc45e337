/*
 * Runs BillingClientImpl.zzo as a Callable with a stored Bundle, Activity and ResultReceiver, and
 * returns null. Two static counters shared by all instances change around the call.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;

public final class zzm implements Callable {
    private static int TypeReference = 1;
    private static int containsTypeVariable;
    public final BillingClientImpl zza;
    public final Bundle zzb;
    public final Activity zzc;
    public final ResultReceiver zzd;

    public zzm(BillingClientImpl zza, Bundle zzb, Activity zzc, ResultReceiver zzd) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
        this.zzd = zzd;
    }

    @Override
    public final Object call() {
        // Static counter bookkeeping; the parity check guards a branch that throws.
        int i = TypeReference;
        // (x ^ y) + ((x & y) << 1) equals x + y, so i4 is TypeReference + 103. From the initial 1,
        // i4 is 104, which is even, so zzo runs.
        int i4 = (i ^ 0x67) + ((i & 0x67) << 1);
        containsTypeVariable = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        zza.zzo(zzb, zzc, zzd);
        // Adding 16 - 1 means j is containsTypeVariable + 15, so 104 becomes 119.
        int j = containsTypeVariable + 16 - 1;
        TypeReference = j % 128;
        return null;
    }
}
