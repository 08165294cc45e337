/*
 * Runs a purchases query for one purchase type on a worker thread and passes the outcome to a
 * PurchasesResponseListener. call() gets a PurchasesResult from BillingClientImpl through
 * access$9600, then reports its BillingResult together with either the returned purchase list or,
 * when that list is null, the list from zzu.zzh(). The two static counters are shared by every
 * instance and are advanced on each call.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

final class zzac implements Callable {
    // Obfuscation counters; an even step selects a path that throws on purpose.
    private static int createSpecializedTypeReference;
    private static int getComponentType = 1;
    final BillingClientImpl zzc;
    final String zza;
    final PurchasesResponseListener zzb;

    zzac(BillingClientImpl billingClient, String purchaseType, PurchasesResponseListener listener) {
        this.zzc = billingClient;
        this.zza = purchaseType;
        this.zzb = listener;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // With createSpecializedTypeReference at its initial 0, step is 23, which is odd, so the
        // branch below is skipped on the first call.
        int step = createSpecializedTypeReference + 23;
        getComponentType = step % 128;
        Purchase.PurchasesResult purchasesResult = BillingClientImpl.access$9600(this.zzc, this.zza);
        if (step % 2 == 0) {
            purchasesResult.getPurchasesList();
            int trap = 44 / 0;
        }
        // A null list is swapped for the zzu.zzh() list so this branch never hands the listener
        // null for the list argument.
        if (purchasesResult.getPurchasesList() == null) {
            PurchasesResponseListener purchasesResponseListener = this.zzb;
            BillingResult billingResult = purchasesResult.getBillingResult();
            com.google.android.gms.internal.play_billing.zzu emptyList = com.google.android.gms.internal.play_billing.zzu.zzh();
            createSpecializedTypeReference = (getComponentType + 101) % 128;
            purchasesResponseListener.onQueryPurchasesResponse(billingResult, emptyList);
            createSpecializedTypeReference = (getComponentType + 123) % 128;
        } else {
            PurchasesResponseListener purchasesResponseListener = this.zzb;
            BillingResult billingResult = purchasesResult.getBillingResult();
            getComponentType = (createSpecializedTypeReference + 123) % 128;
            purchasesResponseListener.onQueryPurchasesResponse(billingResult, purchasesResult.getPurchasesList());
            createSpecializedTypeReference = (getComponentType + 5) % 128;
        }
        getComponentType = (createSpecializedTypeReference + 73) % 128;
        // The Callable's value is not used; the result has already gone to the listener.
        return null;
    }
}
