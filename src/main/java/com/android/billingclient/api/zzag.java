package com.android.billingclient.api;

public final class zzag implements Runnable {
    // Obfuscation counters; an even step throws after the work is done.
    private static int containsTypeVariable;
    private static int getArrayClass = 1;
    public final zzaj zza;

    public zzag(zzaj zza) {
        this.zza = zza;
    }

    @Override
    public final void run() {
        int step = containsTypeVariable + 97;
        getArrayClass = step % 128;
        this.zza.zzb();
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }
}
