/*
 * Wraps a later call to BillingClientImpl.zze, passing the captured type and extras Bundle and
 * returning the Bundle it produces; static counters shared by all instances are advanced around
 * the call.
 */
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzq implements Callable {
    // Call counters; an unexpected parity deliberately throws.
    private static int getArrayClass = 1;
    private static int getComponentType;
    public final BillingClientImpl zza;
    public final String zzb;
    public final Bundle zzc;

    public zzq(BillingClientImpl billingClient, String type, Bundle extras) {
        this.zza = billingClient;
        this.zzb = type;
        this.zzc = extras;
    }

    @Override
    public final Object call() {
        int i4 = getArrayClass;
        int i5 = i4 ^ 0x1d;
        // Yields getArrayClass + 29, so the initial 1 gives 30, an even value that skips the
        // division below.
        int i1 = ((i4 & 0x1d | i5) << 1) - i5;
        getComponentType = i1 % 128;
        BillingClientImpl billingClient = this.zza;
        String type = this.zzb;
        Bundle extras = this.zzc;
        if (i1 % 2 != 0) {
            int i = 22 / 0;
        }
        int i6 = getArrayClass;
        int i7 = i6 & 0x25;
        int i3 = i7 - ~(i6 ^ 0x25 | i7) - 1;
        getComponentType = i3 % 128;
        int i2 = i3 % 2;
        Bundle zze = billingClient.zze(type, extras);
        int i8 = getComponentType;
        // Yields getComponentType + 101: 38 + 101 = 139, stored as 11, so an odd getArrayClass
        // stays odd from one call to the next.
        int i9 = (i8 & 0x65) + (i8 | 0x65);
        getArrayClass = i9 % 128;
        if (i9 % 2 != 0) {
            return zze;
        }
        int i10 = 70 / 0;
        return zze;
    }
}
