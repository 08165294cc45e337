package com.android.billingclient.api;

/**
 * Passes a BillingResult into BillingClientImpl.zzE when run, updating two shared static counters
 * around that call.
 */
public final class zzs implements Runnable {
    // Call counters; an unexpected parity deliberately throws.
    private static int createSpecializedTypeReference = 1;
    private static int getComponentType;
    public final BillingClientImpl zza;
    public final BillingResult zzb;

    public zzs(BillingClientImpl billingClient, BillingResult result) {
        this.zza = billingClient;
        this.zzb = result;
    }

    @Override
    public final void run() {
        int i3 = getComponentType + 28 - 1;
        createSpecializedTypeReference = i3 % 128;
        int i4 = i3 % 2;
        this.zza.zzE(this.zzb);
        // Starting from getComponentType 0, this gives 27 + 29 = 56, which is even, and each run
        // adds 56, so the value stays even.
        int i5 = createSpecializedTypeReference + 30 - 1;
        getComponentType = i5 % 128;
        if (i5 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }
}
