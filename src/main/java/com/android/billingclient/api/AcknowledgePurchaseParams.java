/*
 * Builds an immutable holder for a purchase token. Callers get a Builder from newBuilder, pass the
 * token to setPurchaseToken, then call build. build refuses a null token by decoding a message and
 * throwing IllegalArgumentException; otherwise it creates the params object and stores the token
 * through access$8800. Every method also advances static int counters, kept in 0..127 by modulo
 * 128, so their values depend on how many calls came before.
 */
package com.android.billingclient.api;

import android.text.TextUtils;
import android.view.View;

import cipher.CharCipherState;

public final class AcknowledgePurchaseParams {
    private static int createSpecializedTypeReference;
    private static int getArrayClass = 1;
    /**
     * Purchase token, written only by access$8800 and read by getPurchaseToken.
     */
    private String zza;

    public static final class Builder {
        /**
         * TypeReference, createSpecializedTypeReference and getArrayClass are XORed into every
         * char that getComponentType decodes; containsTypeVariable and getComponentType are call
         * counters that build and setPurchaseToken overwrite.
         */
        private static char TypeReference = '\u5718';
        private static int containsTypeVariable;
        private static long createSpecializedTypeReference;
        private static int getArrayClass;
        private static int getComponentType = 1;
        /**
         * Token held until build; if it is still null there, build throws.
         */
        private String zza;

        private Builder() {
        }

        /**
         * The tag argument is ignored; newBuilder passes null.
         */
        Builder(zza builderConstructorTag) {
        }

        public final AcknowledgePurchaseParams build() {
            // With the initial getComponentType of 1, counter is 94, so containsTypeVariable
            // becomes 94 and the even branch is taken.
            int counter = getComponentType + 93;
            containsTypeVariable = counter % 128;
            String token;
            if (counter % 2 != 0) {
                token = this.zza;
                int length = ((Object[]) null).length;
            } else {
                token = this.zza;
            }
            if (token != null) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams(null);
                // A new object starts with a null token, so the token must be copied in here
                // before the object is returned.
                AcknowledgePurchaseParams.access$8800(acknowledgePurchaseParams, token);
                int next = containsTypeVariable + 89;
                getComponentType = next % 128;
                int parity = next % 2;
                return acknowledgePurchaseParams;
            }
            // Null token: the exception text is decoded at run time; MeasureSpec.getMode(0) is 0,
            // so keyMask is 17519.
            char[] stateChars = {};
            int trimmedLength = TextUtils.getTrimmedLength("");
            char[] keyChars = {};
            char keyMask = (char) (View.MeasureSpec.getMode(0) + 17519);
            char[] encodedChars = {};
            Object[] out = new Object[1];
            getComponentType(stateChars, trimmedLength, keyChars, keyMask, encodedChars, out);
            String message = ((String) out[0]).intern();
            throw new IllegalArgumentException(message);
        }

        // Decodes the encoded chars and stores the resulting string in out[0].
        private static void getComponentType(char[] state, int offset, char[] key, char keyMask, char[] encoded, Object[] out) {
            String result;
            synchronized (CharCipherState.lock) {
                // Decoding works on clones so the caller's key and state arrays are never changed;
                // both need at least four elements because slots 0 to 3 are indexed.
                char[] keyCopy = (char[]) key.clone();
                char[] stateCopy = (char[]) state.clone();
                // Only the first key char is masked, and the offset is added only to state slot 2,
                // before the loop starts.
                keyCopy[0] = (char) (keyMask ^ keyCopy[0]);
                stateCopy[2] += (char) offset;
                int length = encoded.length;
                char[] decoded = new char[length];
                // The loop index is a shared static, which is why the whole decode runs under
                // CharCipherState.lock.
                CharCipherState.index = 0;
                while (CharCipherState.index < length) {
                    // For char i, state slot (i+2)%4 feeds the step and slot (i+3)%4 is rewritten;
                    // at i=0 these are slots 2 and 3.
                    int sourceSlot = (CharCipherState.index + 2) % 4;
                    int targetSlot = (CharCipherState.index + 3) % 4;
                    // The remainder modulo 65535 becomes the next key char and the quotient is
                    // carried into the state, so each output char depends on all earlier steps.
                    CharCipherState.nextKey = (char) ((keyCopy[CharCipherState.index % 4] * 32718 + stateCopy[sourceSlot]) % 65535);
                    stateCopy[targetSlot] = (char) ((keyCopy[targetSlot] * 32718 + stateCopy[sourceSlot]) / 65535);
                    keyCopy[targetSlot] = CharCipherState.nextKey;
                    int position = CharCipherState.index;
                    char encodedChar = encoded[CharCipherState.index];
                    // Output is the freshly written key char XOR the encoded char XOR the three
                    // static masks.
                    decoded[position] = (char) (int) (keyCopy[targetSlot] ^ encodedChar ^ createSpecializedTypeReference
                            ^ getArrayClass ^ TypeReference);
                    CharCipherState.index++;
                }
                result = new String(decoded);
            }
            // The result is returned through out[0] because the method is void.
            out[0] = result;
        }

        public final Builder setPurchaseToken(String purchaseToken) {
            int counter = containsTypeVariable + 75;
            getComponentType = counter % 128;
            int marker = counter % 2 == 0 ? 40 : 71;
            // The last value set wins; null is accepted here and rejected only by build.
            this.zza = purchaseToken;
            if (marker != 71) {
                ((Builder) null).super$hashCode();
            }
            int next = getComponentType + 43;
            containsTypeVariable = next % 128;
            if ((next % 2 != 0 ? 63 : 31) != 31) {
                int quotient = 8 / 0;
                return this;
            }
            return this;
        }

        private int super$hashCode() {
            return super.hashCode();
        }
    }

    AcknowledgePurchaseParams(zzb paramsConstructorTag) {
    }

    public static Builder newBuilder() {
        Builder builder = new Builder(null);
        // getArrayClass + 13; from the initial 1 this gives 14.
        int counter = getArrayClass + 14 - 1;
        createSpecializedTypeReference = counter % 128;
        int parity = counter % 2;
        return builder;
    }

    static void access$8800(AcknowledgePurchaseParams params, String purchaseToken) {
        int state = getArrayClass;
        // Equals state + 0x38, because (a|b)*2 - (a^b) is a + b.
        int sum = ((state | 0x38) << 1) - (state ^ 0x38);
        // Adding (sum | 0xffffffff), which is -1, gives state + 55 overall; from the initial 1
        // that is 56.
        int counter = (sum & ~0) + (sum | 0xffffffff);
        createSpecializedTypeReference = counter % 128;
        int oddMarker = counter % 2 != 0 ? 1 : 0;
        if (oddMarker != 0) {
            params.zza = purchaseToken;
            ((AcknowledgePurchaseParams) null).super$hashCode();
        } else {
            params.zza = purchaseToken;
        }
        int current = getArrayClass;
        // Works out to current + 65: (current|0x41)*2 minus (current^0x41).
        int next = ((current ^ 0x41 | current & 0x41) << 1)
                - ~-(~current & 0x41 | current & ~0x41) - 1;
        createSpecializedTypeReference = next % 128;
        int parity = next % 2;
    }

    public final String getPurchaseToken() {
        int state = createSpecializedTypeReference;
        int doubled = (state ^ 0x2b | state & 0x2b) << 1;
        int negated = -(~state & 0x2b | state & ~0x2b);
        int counter = (doubled ^ negated) + ((negated & doubled) << 1);
        getArrayClass = counter % 128;
        if (counter % 2 == 0) {
            String token = this.zza;
            int length = ((Object[]) null).length;
            return token;
        }
        return this.zza;
    }

    private AcknowledgePurchaseParams() {
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
