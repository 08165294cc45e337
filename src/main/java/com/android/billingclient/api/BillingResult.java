/*
 * Carries a billing response code and debug message. A Builder collects both values, and build
 * copies them into a new BillingResult through the static helpers zzb and access$8800. toString
 * joins two run-time-decoded labels with the code's text form from zzb.zzk and the debug message.
 * Each accessor also advances the static counters toString and getComponentType, kept in 0..127 by
 * modulo 128.
 */
package com.android.billingclient.api;

import android.graphics.Color;
import android.view.View;

import cipher.PairCipherState;

public final class BillingResult {
    /**
     * Key chars for the pair decoder: containsTypeVariable and createSpecializedTypeReference mix
     * into the second char of each pair, TypeReference and getArrayClass into the first.
     */
    private static char TypeReference = '\u0bbe';
    private static char containsTypeVariable = '\u4bdf';
    private static char createSpecializedTypeReference = '\ud968';
    private static char getArrayClass = '\ueb16';
    private static int getComponentType;
    private static int toString = 1;
    /**
     * Response code, set only by zzb.
     */
    private int zza;
    /**
     * Debug message, set only by access$8800.
     */
    private String zzb_2;

    public static class Builder {
        private static int TypeReference = 1;
        private static int createSpecializedTypeReference;
        private int zza;
        private String zzb;

        Builder(zzas resultBuilderConstructorTag) {
            // The debug message defaults to an empty string, so build stores null only if
            // setDebugMessage was given null.
            this.zzb = "";
        }

        private Builder() {
            this.zzb = "";
        }

        public Builder setResponseCode(int responseCode) {
            int state = createSpecializedTypeReference;
            int shared = state & 0x33;
            int doubled = (state ^ 0x33 | shared) << 1;
            int negated = -((state | 0x33) & ~shared);
            // Reduces to state + 51: doubled is (state|0x33)*2, negated is -(state^0x33), and the
            // last line adds them; from 0 the counter is 51, odd, so the second branch runs.
            int counter = ((doubled | negated) << 1) - (negated ^ doubled);
            TypeReference = counter % 128;
            if ((counter % 2 == 0 ? 46 : 80) != 80) {
                this.zza = responseCode;
                int length = ((Object[]) null).length;
                return this;
            }
            this.zza = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            // From 0 this is 109, odd, so marker is 67 and the plain assignment runs.
            int counter = createSpecializedTypeReference + 109;
            TypeReference = counter % 128;
            int marker = counter % 2 == 0 ? 96 : 67;
            if (marker != 67) {
                this.zzb = debugMessage;
                ((Builder) null).super$hashCode();
                return this;
            }
            this.zzb = debugMessage;
            return this;
        }

        public BillingResult build() {
            BillingResult billingResult = new BillingResult();
            BillingResult.zzb(billingResult, this.zza);
            int state = createSpecializedTypeReference;
            // XOR plus the shifted AND is state + 103.
            int counter = (state ^ 0x67) + ((state & 0x67) << 1);
            TypeReference = counter % 128;
            int marker = counter % 2 == 0 ? 65 : 62;
            if (marker == 65) {
                BillingResult.access$8800(billingResult, this.zzb);
                int length = ((Object[]) null).length;
                return billingResult;
            }
            BillingResult.access$8800(billingResult, this.zzb);
            return billingResult;
        }

        private int super$hashCode() {
            return super.hashCode();
        }
    }

    static void access$8800(BillingResult billingResult, String debugMessage) {
        int counter = toString + 103;
        getComponentType = counter % 128;
        int marker = counter % 2 != 0 ? 18 : 71;
        if (marker != 71) {
            billingResult.zzb_2 = debugMessage;
            ((BillingResult) null).super$hashCode();
        } else {
            billingResult.zzb_2 = debugMessage;
        }
    }

    @Override
    public final String toString() {
        String responseText = com.google.android.gms.internal.play_billing.zzb.zzk(this.zza);
        String debugText = this.zzb_2;
        // Capacity is both parts' lengths plus 32; String.valueOf makes a null count as the four
        // characters of "null".
        StringBuilder sb = new StringBuilder(String.valueOf(responseText).length() + 32 + String.valueOf(debugText).length());
        char[] firstEncoded = {};
        // Color.green(0) is 0, so 15 decoded chars are kept; below, combineMeasuredStates(0, 0) is
        // 0, giving 17.
        int firstLength = Color.green(0) + 15;
        Object[] firstOut = new Object[1];
        createSpecializedTypeReference(firstEncoded, firstLength, firstOut);
        StringBuilder withResponse = sb.append(((String) firstOut[0]).intern()).append(responseText);
        char[] secondEncoded = {};
        int secondLength = View.combineMeasuredStates(0, 0) + 17;
        Object[] secondOut = new Object[1];
        createSpecializedTypeReference(secondEncoded, secondLength, secondOut);
        String text = withResponse.append(((String) secondOut[0]).intern()).append(debugText).toString();
        int counter = getComponentType + 5;
        toString = counter % 128;
        int parity = counter % 2;
        return text;
    }

    // Decodes the encoded char pairs and stores the first "length" chars as a string in out[0].
    private static void createSpecializedTypeReference(char[] encoded, int length, Object[] out) {
        String result;
        synchronized (PairCipherState.lock) {
            char[] decoded = new char[encoded.length];
            PairCipherState.index = 0;
            char[] pair = new char[2];
            // Chars are consumed two at a time, so the encoded array needs an even length.
            while (PairCipherState.index < encoded.length) {
                pair[0] = encoded[PairCipherState.index];
                pair[1] = encoded[PairCipherState.index + 1];
                int sum = 58224;
                // Sixteen rounds, each subtracting a mix of the other char, its shifts by 4 and 5,
                // the running sum and two key chars; the sum starts at 58224 and drops by 40503
                // each round.
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + containsTypeVariable
                            ^ (pair[0] >>> 5) + createSpecializedTypeReference;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + TypeReference ^ (pair[1] >>> 5) + getArrayClass;
                    sum -= 40503;
                }
                decoded[PairCipherState.index] = pair[0];
                decoded[PairCipherState.index + 1] = pair[1];
                PairCipherState.index += 2;
            }
            // Only the first length chars form the result, which lets trailing padding from the
            // pairing be dropped.
            result = new String(decoded, 0, length);
        }
        out[0] = result;
    }

    public static Builder newBuilder() {
        Builder builder = new Builder(null);
        // From 0 the counter is 125, odd, so the builder is returned directly.
        int counter = getComponentType + 125;
        toString = counter % 128;
        if (counter % 2 != 0) {
            return builder;
        }
        ((BillingResult) null).super$hashCode();
        return builder;
    }

    static void zzb(BillingResult billingResult, int responseCode) {
        int counter = toString + 9;
        getComponentType = counter % 128;
        // A response code is stored in both branches.
        int oddMarker = counter % 2 != 0 ? 1 : 0;
        billingResult.zza = responseCode;
        if (oddMarker != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final String getDebugMessage() {
        int counter = toString + 109;
        getComponentType = counter % 128;
        int parity = counter % 2;
        String debugMessage = this.zzb_2;
        // A second counter update, from toString + 23, decides the branch; both return the same
        // message.
        int next = toString + 23;
        getComponentType = next % 128;
        int marker = next % 2 != 0 ? 1 : 41;
        if (marker != 41) {
            ((BillingResult) null).super$hashCode();
            return debugMessage;
        }
        return debugMessage;
    }

    public final int getResponseCode() {
        int counter = getComponentType + 3;
        toString = counter % 128;
        int responseCode;
        // The marker is 95 for an even counter, and both branches read the same field.
        if ((counter % 2 == 0 ? 95 : 66) != 66) {
            responseCode = this.zza;
            ((BillingResult) null).super$hashCode();
        } else {
            responseCode = this.zza;
        }
        return responseCode;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
