/*
 * Queries purchase history for one purchase type and forwards it to a
 * PurchaseHistoryResponseListener. call() gets a zzam from BillingClientImpl.access$8800, then
 * passes the BillingResult from its zza() and the value of its zzb() to onPurchaseHistoryResponse.
 * The static counters are shared across instances and are advanced between these steps.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

final class zzad implements Callable {
    // Obfuscation counters; their parity selects paths that throw on purpose.
    private static int getArrayClass;
    private static int getComponentType = 1;
    final BillingClientImpl zzc;
    final String zza;
    final PurchaseHistoryResponseListener zzb;

    zzad(BillingClientImpl billingClient, String purchaseType, PurchaseHistoryResponseListener historyListener) {
        this.zzc = billingClient;
        this.zza = purchaseType;
        this.zzb = historyListener;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        int step = getComponentType + 3;
        getArrayClass = step % 128;
        zzam historyResult = BillingClientImpl.access$8800(this.zzc, this.zza);
        // On the first call step is 4 + 23 = 27, which is odd, so the check below is skipped; the
        // later steps come to 58 and 183, which also skip their checks.
        step = getArrayClass + 23;
        getComponentType = step % 128;
        PurchaseHistoryResponseListener purchaseHistoryResponseListener = this.zzb;
        BillingResult billingResult = historyResult.zza();
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        purchaseHistoryResponseListener.onPurchaseHistoryResponse(billingResult, historyResult.zzb());
        step = getComponentType + 31;
        getArrayClass = step % 128;
        if (step % 2 != 0) {
            ((zzad) null).hashCode();
        }
        step = getArrayClass + 125;
        getComponentType = step % 128;
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        // The return value carries nothing; the listener call is the only output.
        return null;
    }
}
