/*
 * Holds one string, taken from the first constructor argument, and returns it from zza(); the
 * constructor does not keep its other arguments.
 */
package com.android.billingclient.api;

public class zzbd {
    private static int TypeReference;
    private static int getArrayClass = 1;
    private final String zza;

    zzbd(String value, String message, String additional, int bmax, zzbc key) {
        this.zza = value;
    }

    /**
     * Moves the static counters mod 128 before and after the read; the string returned is the one
     * stored at construction.
     */
    public final String zza() {
        int next = getArrayClass + 49;
        TypeReference = next % 128;
        int entryParity = next % 2;
        String value = this.zza;
        int after = getArrayClass + 9;
        TypeReference = after % 128;
        // An odd counter value fails on a null receiver.
        if (after % 2 != 0) {
            ((Object) null).hashCode();
        }
        return value;
    }
}
