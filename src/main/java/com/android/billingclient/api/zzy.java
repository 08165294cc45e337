/*
 * When run, answers the wrapped SkuDetailsResponseListener with the fixed result zzat.zzn and a
 * null details list.
 */
package com.android.billingclient.api;

public final class zzy implements Runnable {
    public final SkuDetailsResponseListener zza;

    private static int getArrayClass;
    private static int createSpecializedTypeReference = 1;

    public zzy(SkuDetailsResponseListener listener) {
        this.zza = listener;
    }

    @Override
    public final void run() {
        // Obfuscation counter bookkeeping around the listener call.
        int signal = getArrayClass;
        int rotatedValue = ((signal | 113) << 1) - (signal ^ 113);

        createSpecializedTypeReference = rotatedValue % 128;
        int parity = rotatedValue % 2;
        this.zza.onSkuDetailsResponse(zzat.zzn, null);
        int rotationSeed = getArrayClass;
        // getArrayClass is never written in this class, so both steps start from 0:
        // createSpecializedTypeReference becomes 113, then 65.
        int aggregatedMask = ((rotationSeed | 65) << 1) - (rotationSeed ^ 65);

        createSpecializedTypeReference = aggregatedMask % 128;
        int secondParity = aggregatedMask % 2;
    }
}
