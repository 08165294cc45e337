/*
 * Runs BillingClientImpl.zzm as a Callable with the stored consume params and listener, and
 * returns null. Shared static counters are updated before and after zzm, and the throwing check
 * runs only after the consume call.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzo implements Callable {
    private static int containsTypeVariable = 1;
    private static int getArrayClass;
    public final BillingClientImpl zza;
    public final ConsumeParams zzb;
    public final ConsumeResponseListener zzc;

    public zzo(BillingClientImpl zza, ConsumeParams zzb, ConsumeResponseListener zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }

    @Override
    public final Object call() {
        // Static counter bookkeeping; the parity check guards a branch that throws.
        int i = getArrayClass;
        // i2 is getArrayClass + 117 and i3 adds 105. From 0 that gives 117, then 222, which is
        // stored as 94.
        int i2 = (i ^ 0x75) + ((i & 0x75) << 1);
        containsTypeVariable = i2 % 128;
        int i3 = (containsTypeVariable ^ 0x69) + ((containsTypeVariable & 0x69) << 1);
        getArrayClass = i3 % 128;
        zza.zzm(zzb, zzc);
        // 94 + 95 is 189, which is odd, so null is returned.
        int i4 = ((getArrayClass | 0x5f) << 1) - (getArrayClass ^ 0x5f);
        containsTypeVariable = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return null;
    }
}
