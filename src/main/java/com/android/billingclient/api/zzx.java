/*
 * When run, reports the fixed result zzat.zzn and the list from zzu.zzh() to the wrapped
 * PurchasesResponseListener. The static counters only feed a parity test whose two branches make
 * the same listener call.
 */
package com.android.billingclient.api;

public final class zzx implements Runnable {
    public final PurchasesResponseListener zza;

    private static int containsTypeVariable;
    private static int TypeReference = 1;

    public zzx(PurchasesResponseListener listener) {
        this.zza = listener;
    }

    @Override
    public final void run() {
        // Obfuscation counter bookkeeping around the listener call.
        int iteration = containsTypeVariable;
        // The subtracted term equals x ^ 75, so the whole expression is x + 75, and from 0
        // TypeReference becomes 75.
        int octetPairTransposition = (((iteration | 75) << 1) - (~(iteration & 75) & (iteration | 75)));

        TypeReference = octetPairTransposition % 128;
        int parity = octetPairTransposition % 2;
        BillingResult result = zzat.zzn;
        com.google.android.gms.internal.play_billing.zzu purchases = com.google.android.gms.internal.play_billing.zzu.zzh();
        int storageVector = TypeReference;
        // Adds 57, so 75 gives 132, containsTypeVariable becomes 4 and the first branch runs.
        int checksum = storageVector + 59 - 1 - 1;

        containsTypeVariable = checksum % 128;
        if (checksum % 2 == 0) {
            this.zza.onQueryPurchasesResponse(result, purchases);
        } else {
            this.zza.onQueryPurchasesResponse(result, purchases);
            int hammingQueue = 56 / 0;
        }
    }
}
