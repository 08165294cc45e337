/*
 * When run, passes the fixed result zzat.zzn and a null history list to the wrapped
 * PurchaseHistoryResponseListener. Static counters shared by all instances are stepped modulo 128
 * around the call and never change its arguments.
 */
package com.android.billingclient.api;

public final class zzw implements Runnable {
    public final PurchaseHistoryResponseListener zza;

    private static int getArrayClass;
    private static int getComponentType = 1;

    public zzw(PurchaseHistoryResponseListener listener) {
        this.zza = listener;
    }

    @Override
    public final void run() {
        // Obfuscation counter bookkeeping around the listener call.
        int currentStep = getArrayClass;
        // (x & 17) + (x | 17) equals x + 17, so from the initial 0 this gives 17, an odd value.
        int mixedResult = (currentStep & 17) + (currentStep | 17);

        getComponentType = mixedResult % 128;
        if (mixedResult % 2 == 0) {
            this.zza.onPurchaseHistoryResponse(zzat.zzn, null);
            int faultValue = 16 / 0;
        } else {
            this.zza.onPurchaseHistoryResponse(zzat.zzn, null);
        }
        int nextStep = getComponentType;
        int computedValue = ((nextStep | 121) << 1) - (nextStep ^ 121);

        getArrayClass = computedValue % 128;
        int parityCheck = computedValue % 2;
    }
}
