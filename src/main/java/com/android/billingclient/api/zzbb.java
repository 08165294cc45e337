/*
 * Builds a zzbd from one stored string: zza(String) records the value and returns this for
 * chaining, then zzb() either wraps it in a new zzbd or, when it is null or empty, throws
 * IllegalArgumentException. The exception message comes from decodeWithKey. Both instance methods
 * also update the static counters branchCounter and branchMirror.
 */
package com.android.billingclient.api;

import android.text.TextUtils;

import o.DecoderState;

public final class zzbb {

    private static long xorKey = -3567396359902285629L;

    // Opaque branch counters.
    private static int branchMirror = 1;

    private static int branchCounter = 0;
    private String zza;

    private zzbb() {}

    // Decodes an XOR-encoded string into results[0].
    private static void decodeWithKey(char[] str, int key, Object[] results) {
        // The lock covers the static DecoderState fields that this loop uses as its index and key.
        synchronized (DecoderState.lock) {
            DecoderState.key = key;
            char[] result = new char[str.length];
            for (DecoderState.index = 0; DecoderState.index < str.length; DecoderState.index++) {
                // Each char is XORed with the low 16 bits of (index * key) ^ xorKey. The product
                // is an int multiplication, so it can overflow before it is widened to long.
                result[DecoderState.index] = (char) ((int)str[DecoderState.index] ^ ((((long) (DecoderState.index * DecoderState.key)) ^ xorKey) >> 0));
            }
            results[0] = new String(result);
        }
    }

    public final zzbd zzb() {
        int key;
        Object[] decoded;
        int step = branchCounter + 75;
        branchMirror = step % 128;
        // isEmpty is true for both null and "", so either one leads to the exception.
        boolean empty = TextUtils.isEmpty(this.zza);
        if (step % 2 == 0) {
            // Deliberately faults on this path.
            int fault = 71 / 0;
        }
        if (empty) {
            key = 57829 - (TextUtils.getCapsMode("", 0, 0) >> 0);
            decoded = new Object[1];
        } else {
            String value = this.zza;
            // Only the stored string is passed on; the other zzbd arguments are null or 0.
            zzbd result = new zzbd(value, null, null, 0, null);
            int nextStep = branchMirror + 107;
            branchCounter = nextStep % 128;
            if ((nextStep % 2 != 0 ? '=' : 18) != 18) {
                ((zzbb) null).superHashCode();
            }
            return result;
        }
        decodeWithKey(new char[0], key, decoded);
        String message = ((String) decoded[0]).intern();
        throw new IllegalArgumentException(message);
    }

    zzbb(zzba builderArgs) {
    }

    public final zzbb zza(String packageName) {
        int step = branchCounter + 27;
        branchMirror = step % 128;
        boolean evenStep = (step % 2 == 0 ? '\\' : 'G') == '\\';
        // The value is stored without validation; zzb() checks it later.
        this.zza = packageName;
        if (evenStep) {
            int length = ((Object[]) null).length;
        }
        int nextStep = branchMirror + 73;
        branchCounter = nextStep % 128;
        if ((nextStep % 2 != 0 ? 18 : 'X') == 18) {
            int length = ((Object[]) null).length;
        }
        return this;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
