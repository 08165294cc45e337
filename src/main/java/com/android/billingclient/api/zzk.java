/*
 * Delivers an acknowledgement result on whatever thread runs it: run passes the fixed
 * BillingResult zzat.zzn to the listener given at construction.
 */
package com.android.billingclient.api;

public final class zzk implements Runnable {
    private static int getArrayClass;
    private static int getComponentType = 1;
    /**
     * Called once on each run; a null listener makes run throw.
     */
    public final AcknowledgePurchaseResponseListener zza;

    public zzk(AcknowledgePurchaseResponseListener listener) {
        this.zza = listener;
    }

    @Override
    public final void run() {
        int next = getArrayClass + 103;
        getComponentType = next % 128;
        int entryParity = next % 2;
        zza.onAcknowledgePurchaseResponse(zzat.zzn);
        int after = getComponentType + 93;
        getArrayClass = after % 128;
        int exitParity = after % 2;
    }
}
