/*
 * Gives parcelable JSON responses a byte form: toByteArray encodes the object's toString() text
 * with a charset whose name is built at runtime by the private helper getArrayClass. That helper
 * rebuilds the name from key, seed and encoded arrays, guarded by the shared CipherState lock, and
 * hands the text back through a one-slot array. If the charset is not supported, the error is
 * logged and null is returned.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.common.server.response.FastSafeParcelableJsonResponse;

import java.io.UnsupportedEncodingException;

import o.CipherState;

public abstract class zzbz extends FastSafeParcelableJsonResponse {
    private static char TypeReference = '\ue1d5';
    private static int containsTypeVariable;
    private static int createSpecializedTypeReference = 1;
    private static long getArrayClass;
    private static int getComponentType;

    @Override
    public final byte[] toByteArray() {
        // createSpecializedTypeReference is only read here, so with its initial value of 1 this
        // stores 90 % 128 = 90 into containsTypeVariable on every call.
        int branch = createSpecializedTypeReference + 89;
        containsTypeVariable = branch % 128;
        int parity = branch % 2;
        byte[] bytes;
        try {
            String text = toString();
            char[] key = {};
            int offset = -1802989751 + (KeyEvent.getMaxKeyCode() >> 16);
            char[] seed = {};
            char seedMask = (char) (View.getDefaultSize(0, 0) + 7865);
            char[] encoded = {};
            Object[] charsetName = new Object[1];
            // The charset name is decoded at runtime.
            getArrayClass(key, offset, seed, seedMask, encoded, charsetName);
            // getBytes throws UnsupportedEncodingException if the decoded name is not a supported
            // charset; that case ends at the catch below.
            bytes = text.getBytes(((String) charsetName[0]).intern());
        } catch (UnsupportedEncodingException e) {
            Log.e("AUTH", "Error serializing object.", e);
            // Callers must handle a null array rather than an exception when encoding fails.
            return null;
        }
        int nextBranch = createSpecializedTypeReference + 27;
        containsTypeVariable = nextBranch % 128;
        // Obfuscation branch; the sum above is always even, so it is never taken.
        if ((nextBranch % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unused = 12 / 0;
                return bytes;
            } catch (Throwable e) {
                throw e;
            }
        }
        return bytes;
    }

    /**
     * Works on copies of seed and key, so the caller's arrays stay unchanged. The lock is held
     * because the loop keeps its position and running value in static CipherState fields shared
     * with other users.
     */
    private static void getArrayClass(char[] key, int offset, char[] seed, char seedMask, char[] encoded, Object[] result) {
        String decodedText;
        synchronized (CipherState.lock) {
            char[] seedCopy = seed.clone();
            char[] keyCopy = key.clone();
            seedCopy[0] = (char) (seedMask ^ seedCopy[0]);
            keyCopy[2] += (char) offset;
            int length = encoded.length;
            char[] decoded = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length) {
                // At index 0, addIndex is 2 and slot is 3, so slot 3 of both copies is rewritten
                // from seed[0] and key[2].
                int addIndex = (CipherState.index + 2) % 4;
                int slot = (CipherState.index + 3) % 4;
                CipherState.value = (char) ((seedCopy[CipherState.index % 4] * 32718 + keyCopy[addIndex]) % 65535);
                // The key slot takes the quotient from the same product that gave the remainder
                // above, and the seed slot then takes the remainder.
                keyCopy[slot] = (char) ((seedCopy[slot] * 32718 + keyCopy[addIndex]) / 65535);
                seedCopy[slot] = CipherState.value;
                int position = CipherState.index;
                char encodedChar = encoded[CipherState.index];
                decoded[position] = (char) (seedCopy[slot] ^ encodedChar ^ getArrayClass ^ getComponentType
                        ^ TypeReference);
                CipherState.index++;
            }
            decodedText = new String(decoded);
        }
        // Written after the lock is released, since only the local string is involved.
        result[0] = decodedText;
    }
}
