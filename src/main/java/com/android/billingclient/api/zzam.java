/*
 * Holds a BillingResult together with a List, handed out unchanged by zza and zzb. The counter
 * updates in both getters read getArrayClass, which nothing in this class reassigns.
 */
package com.android.billingclient.api;

import java.util.List;

final class zzam {
    private static int containsTypeVariable;
    private static int getArrayClass = 1;
    private final List zza;
    private final BillingResult zzb;

    zzam(BillingResult billingResult, List list) {
        this.zza = list;
        this.zzb = billingResult;
    }

    final BillingResult zza() {
        int i = getArrayClass;
        // (i ^ k) | (i & k) equals i | k, and adding i & k gives i + k: with i = 1 and k = 0x51,
        // 81 plus 1 is 82, even, so the branch is skipped.
        int next = ((i ^ 0x51) | (i & 0x51)) + (i & 0x51);
        containsTypeVariable = next % 128;
        BillingResult billingResult = this.zzb;
        if (next % 2 != 0) {
            int crash = 15 / 0;
        }
        int i2 = getArrayClass;
        int next2 = ((i2 ^ 13) | (i2 & 13)) + (i2 & 13);
        containsTypeVariable = next2 % 128;
        if (!(next2 % 2 == 0)) {
            throw null;
        }
        return billingResult;
    }

    final List zzb() {
        int i = getArrayClass;
        int next = ((i ^ 55) | (i & 55)) + (i & 55);
        containsTypeVariable = next % 128;
        List list = this.zza;
        // With getArrayClass at 1, next is 56, which is even, so the stored list is returned.
        if (next % 2 == 0) {
            return list;
        }
        throw null;
    }
}
