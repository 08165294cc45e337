/*
 * Receives a result Bundle through a ResultReceiver callback and reports an in-app message
 * response to an InAppMessageResponseListener. onReceiveResult decodes a string with
 * createSpecializedTypeReference, passes the bundle and that string to zzb.zzi, and hands what zzi
 * returns to the listener. The decoder reads from the static TypeReference array and holds
 * StringDecodeState.lock while it uses the shared StringDecodeState.index. The BillingClientImpl
 * argument is not stored.
 */
package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import decoder.StringDecodeState;

final class zzae extends ResultReceiver {
    // Obfuscation counters.
    private static int createSpecializedTypeReference;
    private static int getComponentType = 1;
    private static char[] TypeReference = {};
    final InAppMessageResponseListener zza;

    /**
     * The Handler given to the superclass picks the thread on which onReceiveResult is run.
     */
    zzae(BillingClientImpl billingClient, Handler handler, InAppMessageResponseListener listener) {
        super(handler);
        this.zza = listener;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        getComponentType = (createSpecializedTypeReference + 89) % 128;
        InAppMessageResponseListener listener = this.zza;
        Object[] out = new Object[1];
        createSpecializedTypeReference(null, new int[]{}, true, out);
        // intern() returns the canonical instance of the decoded string.
        listener.onInAppMessageResponse(com.google.android.gms.internal.play_billing.zzb.zzi(bundle, ((String) out[0]).intern()));
        createSpecializedTypeReference = (getComponentType + 35) % 128;
    }

    // Decodes a string from TypeReference: optional mask, rotation, reversal and shift.
    private static void createSpecializedTypeReference(byte[] mask, int[] params, boolean reverse, Object[] out) {
        String decoded;
        // The lock serializes use of StringDecodeState.index, which each loop below resets to zero
        // and advances.
        synchronized (StringDecodeState.lock) {
            // params holds, in order, the start offset in TypeReference, the char count, the
            // amount subtracted at the end, and the left-rotation count.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = TypeReference;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (mask != null) {
                char[] unmasked = new char[length];
                StringDecodeState.index = 0;
                char previous = 0;
                // Each char is doubled, plus one where the mask byte is 1, minus the previously
                // decoded char; for example char 5 with mask 1 after a previous 3 gives 10 + 1 - 3
                // = 8.
                while (StringDecodeState.index < length) {
                    if (mask[StringDecodeState.index] == 1) {
                        unmasked[StringDecodeState.index] = (char) ((chars[StringDecodeState.index] << 1) + 1 - previous);
                    } else {
                        unmasked[StringDecodeState.index] = (char) ((chars[StringDecodeState.index] << 1) - previous);
                    }
                    previous = unmasked[StringDecodeState.index];
                    StringDecodeState.index++;
                }
                chars = unmasked;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            if (reverse) {
                char[] reversed = new char[length];
                StringDecodeState.index = 0;
                while (StringDecodeState.index < length) {
                    reversed[StringDecodeState.index] = chars[length - StringDecodeState.index - 1];
                    StringDecodeState.index++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                StringDecodeState.index = 0;
                while (StringDecodeState.index < length) {
                    // params[2] is the same value as shift, subtracted from every char.
                    chars[StringDecodeState.index] = (char) (chars[StringDecodeState.index] - params[2]);
                    StringDecodeState.index++;
                }
            }
            decoded = new String(chars);
        }
        // The method is void, so the decoded string is handed back through out[0].
        out[0] = decoded;
    }
}
