/*
 * Calls zza() on the held zzaj and returns null, so that call can be submitted as a Callable.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzah implements Callable {
    // Obfuscation counters; an odd step throws after the work is done.
    private static int containsTypeVariable;
    private static int getComponentType = 1;
    public final zzaj zza;

    public zzah(zzaj zza) {
        this.zza = zza;
    }

    @Override
    public final Object call() {
        int step = getComponentType + 41;
        containsTypeVariable = step % 128;
        this.zza.zza();
        // getComponentType is never written in this class, so this step stays 1 + 3 = 4, which is
        // even.
        step = getComponentType + 3;
        containsTypeVariable = step % 128;
        if (step % 2 != 0) {
            int trap = 58 / 0;
        }
        return null;
    }
}
