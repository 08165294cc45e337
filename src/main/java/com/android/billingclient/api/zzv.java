package com.android.billingclient.api;

/**
 * Delivers a captured BillingResult to a PriceChangeConfirmationListener when run, with shared
 * static counters advanced around the call.
 */
public final class zzv implements Runnable {
    // Call counters; an unexpected parity deliberately throws.
    private static int TypeReference;
    private static int getArrayClass = 1;
    public final PriceChangeConfirmationListener zza;
    public final BillingResult zzb;

    public zzv(PriceChangeConfirmationListener listener2, BillingResult result2) {
        this.zza = listener2;
        this.zzb = result2;
    }

    @Override
    public final void run() {
        int i = getArrayClass;
        int i1 = i & 0x61;
        // Reduces to getArrayClass + 97: 1 gives 98, which is even, so nothing throws; the
        // listener has already been called before this parity is tested.
        int i2 = ((i ^ 0x61 | i1) << 1) - ((i | 0x61) & ~i1);
        TypeReference = i2 % 128;
        PriceChangeConfirmationListener listener = this.zza;
        BillingResult result = this.zzb;
        listener.onPriceChangeConfirmationResult(result);
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i3 = TypeReference;
        int i4 = i3 & 0x6b;
        int i5 = -(-(i3 ^ 0x6b | i4));
        // Adds 107, so 98 becomes 205, stored as 77, which keeps getArrayClass odd for later runs.
        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
        getArrayClass = i6 % 128;
        int i8 = i6 % 2;
    }
}
