/*
 * Runs BillingClientImpl.zzk on the stored string as a Callable and returns its Integer result,
 * updating two shared static counters.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzp implements Callable {
    private static int createSpecializedTypeReference;
    private static int getArrayClass = 1;
    public final BillingClientImpl zza;
    public final String zzb;

    public zzp(BillingClientImpl zza, String zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    @Override
    public final Object call() {
        // Static counter bookkeeping; the parity check guards a branch that throws.
        int i = createSpecializedTypeReference + 50 - 1;
        getArrayClass = i % 128;
        Integer result = zza.zzk(zzb);
        // (x ^ 4) + ((x & 4) << 1) is x + 4, so j is getArrayClass + 3. For example, 49 gives 52,
        // which is even, so the result is returned.
        int j = (getArrayClass ^ 4) + ((getArrayClass & 4) << 1) - 1;
        createSpecializedTypeReference = j % 128;
        if (j % 2 != 0) {
            throw null;
        }
        return result;
    }
}
