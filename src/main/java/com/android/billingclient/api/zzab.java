/*
 * Defers a purchase query for one purchase type on a BillingClientImpl until call runs, then
 * returns the Purchase.PurchasesResult from BillingClientImpl.access$9600.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

final class zzab implements Callable {
    final BillingClientImpl zzb;
    final String zza;

    @Override
    public final Object call() throws Exception {
        int counter = createSpecializedTypeReference;
        int doubled = (counter ^ 21 | (counter & 21)) << 1;
        int negated = -(~counter & 21 | counter & ~21);
        // The terms reduce to counter + 21; from the initial 1, next is 22, so the first return
        // branch is taken.
        int next = (doubled & negated) + (doubled | negated);
        TypeReference = next % 128;

        if (next % 2 == 0) {
            return BillingClientImpl.access$9600(this.zzb, this.zza);
        }

        Purchase.PurchasesResult result = BillingClientImpl.access$9600(this.zzb, this.zza);
        // Throws ArithmeticException on an odd counter.
        int failure = 79 / 0;
        return result;
    }

    /**
     * Both fields are final and are set only here.
     */
    zzab(BillingClientImpl client, String purchaseType) {
        this.zzb = client;
        this.zza = purchaseType;
    }

    private static int TypeReference;
    private static int createSpecializedTypeReference = 1;
}
