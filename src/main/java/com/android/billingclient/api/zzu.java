package com.android.billingclient.api;

/**
 * When run, reports the fixed BillingResult held in zzat.zzn to a consume listener, along with the
 * purchase token from the captured ConsumeParams.
 */
public final class zzu implements Runnable {
    // Call counters; an unexpected parity deliberately throws.
    private static int containsTypeVariable = 1;
    private static int getArrayClass;
    public final ConsumeResponseListener zza;
    public final ConsumeParams zzb;

    public zzu(ConsumeResponseListener listener, ConsumeParams params) {
        this.zza = listener;
        this.zzb = params;
    }

    @Override
    public final void run() {
        int i = getArrayClass;
        int i2 = i & 0x1d;
        // Equals getArrayClass + 29; from 0 this is 29, which is odd, so the null dereference is
        // skipped and the listener is reached. A failing branch would stop before the listener is
        // notified.
        i = ((i | 0x1d) & ~i2) + (i2 << 1);
        containsTypeVariable = i % 128;
        ConsumeResponseListener listener = this.zza;
        ConsumeParams params = this.zzb;
        BillingResult zzn = zzat.zzn;
        if (i % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        int i3 = containsTypeVariable + 32 - 1;
        getArrayClass = i3 % 128;
        int i5 = i3 % 2;
        listener.onConsumeResponse(zzn, params.getPurchaseToken());
        int i4 = getArrayClass;
        int i6 = (i4 ^ 0x7a) + ((i4 & 0x7a) << 1);
        int i7 = ~i6 + ((i6 & ~0) << 1);
        containsTypeVariable = i7 % 128;
        int i8 = i7 % 2;
    }
}
