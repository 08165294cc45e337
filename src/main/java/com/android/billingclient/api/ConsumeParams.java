/*
 * Holds a purchase token for a consume request, created only through the nested Builder. The
 * builder keeps the token, and build checks it before copying it into a new ConsumeParams through
 * the static helper access$8800. A missing token makes build throw an IllegalArgumentException
 * whose message comes from a table-lookup routine run under DecodeState2's shared lock. Several
 * methods also update static int fields with modular arithmetic, so that state is shared by every
 * instance and every thread.
 */
package com.android.billingclient.api;

import android.view.View;

import o.DecodeState2;

public final class ConsumeParams {
    /**
     * Updated by access$8800 and newBuilder with results reduced modulo 128.
     */
    private static int createSpecializedTypeReference = 0;
    private static int getArrayClass = 1;
    /**
     * Only access$8800 writes this, and getPurchaseToken reads it.
     */
    private String zza;

    public static final class Builder {
        /**
         * With TypeReference initialised to true, the lookup routine takes its byte-array branch,
         * and the char and int inputs are ignored.
         */
        private static boolean TypeReference = true;
        /**
         * Subtracted from every table character the routine reads.
         */
        private static int createSpecializedTypeReference = 193;
        private static int equals = 1;
        private static int getArrayClass = 0;
        private static boolean getComponentType = true;
        private static char[] containsTypeVariable = {'\u0111', '\u0136', '\u0133', '\u0124', '\u0129', '\u0122',
                '\u0134', '\u0126', '\u00e1', '\u0135', '\u0130', '\u012c', '\u012f', '\u012e', '\u0123'};
        private String zza;

        // Builds a string from table lookups in reverse order of the given indices and stores it in out[0].
        private static void getArrayClass(char[] chars, int[] ints, int offset, byte[] bytes, Object[] out) {
            int length;
            int index;
            String str;
            // DecodeState2.length and index are static and shared by all callers. Holding the lock
            // stops concurrent calls from overwriting each other's loop position.
            Object lock = DecodeState2.lock;
            synchronized (lock) {
                char[] alphabet = containsTypeVariable;
                int base = createSpecializedTypeReference;
                if (TypeReference) {
                    DecodeState2.length = bytes.length;
                    char[] decoded = new char[DecodeState2.length];
                    DecodeState2.index = 0;
                    while (true) {
                        index = DecodeState2.index;
                        length = DecodeState2.length;
                        if (index >= length) {
                            break;
                        }
                        // Reads the input from back to front, so decoded[0] comes from the last
                        // byte. For a 3-byte input, decoded[0] uses bytes[2] and decoded[2] uses
                        // bytes[0]. The offset is added to each signed byte to form the table
                        // index.
                        decoded[index] = (char) ((alphabet[offset + bytes[(length - 1) - index]] - base));
                        DecodeState2.index++;
                    }
                    str = new String(decoded);
                } else if (getComponentType) {
                    DecodeState2.length = chars.length;
                    char[] decoded = new char[DecodeState2.length];
                    DecodeState2.index = 0;
                    while (true) {
                        index = DecodeState2.index;
                        length = DecodeState2.length;
                        if (index >= length) {
                            break;
                        }
                        // Same reversed walk, but the offset is subtracted from each char value.
                        decoded[index] = (char) ((alphabet[chars[(length - 1) - index] - offset] - base));
                        DecodeState2.index++;
                    }
                    str = new String(decoded);
                } else {
                    DecodeState2.length = ints.length;
                    char[] decoded = new char[DecodeState2.length];
                    DecodeState2.index = 0;
                    while (true) {
                        index = DecodeState2.index;
                        length = DecodeState2.length;
                        if (index >= length) {
                            break;
                        }
                        // Same as the char branch, reading from the int array instead.
                        decoded[index] = (char) ((alphabet[ints[(length - 1) - index] - offset] - base));
                        DecodeState2.index++;
                    }
                    str = new String(decoded);
                }
            }
            // The method returns void, so the caller gets the string through out[0].
            out[0] = str;
        }

        private Builder() {
        }

        /**
         * The marker argument is never read; this only delegates to the private constructor.
         */
        Builder(zzau marker) {
            this();
        }

        /**
         * Accepts null without complaint, because build is where the token is checked. Returns
         * this so calls can be chained.
         */
        public final Builder setPurchaseToken(String str) {
            getArrayClass = (equals + 69) % 128;
            this.zza = str;
            equals = (getArrayClass + 85) % 128;
            return this;
        }

        public final ConsumeParams build() {
            int i = equals + 31;
            getArrayClass = i % 128;
            String str = this.zza;
            if (i % 2 != 0) {
                ((Builder) null).super$hashCode();
            }
            // Only null is rejected here, so an empty string passes and is stored.
            if (str == null) {
                Object[] result = new Object[1];
                getArrayClass(null, null, View.MeasureSpec.getMode(0) + 127, new byte[]{-118, -120, -121, -119, -120, -113, -119, -118, -121, -126, -114, -119, -115, -120, -116, -117, -118, -119, -120, -121, -122, -123, -124, -125, -126, -127}, result);
                // Interning means repeated failures share one canonical message instance.
                throw new IllegalArgumentException(((String) result[0]).intern());
            }
            // The token is assigned through access$8800 rather than by a constructor argument.
            ConsumeParams consumeParams = new ConsumeParams(null);
            ConsumeParams.access$8800(consumeParams, str);
            equals = (getArrayClass + 113) % 128;
            return consumeParams;
        }

        private int super$hashCode() {
            return super.hashCode();
        }
    }

    private ConsumeParams() {
    }

    ConsumeParams(zzav marker) {
        this();
    }

    static void access$8800(ConsumeParams consumeParams, String str) {
        // The XOR term plus the doubled AND term equals getArrayClass + 123. For getArrayClass =
        // 1, this gives 122 + 2 = 124, and 124 % 128 stays 124.
        int i = ((getArrayClass ^ 123) + ((getArrayClass & 123) << 1));
        createSpecializedTypeReference = i % 128;
        if (i % 2 != 0) {
            // Both branches store the same token, so the assignment does not depend on the parity
            // test.
            consumeParams.zza = str;
            ((ConsumeParams) null).super$hashCode();
        } else {
            consumeParams.zza = str;
        }
        createSpecializedTypeReference = (getArrayClass + 89) % 128;
    }

    public static Builder newBuilder() {
        Builder builder = new Builder(null);
        // Uses the same addition-by-bit-operations form with 123 as access$8800.
        int i = ((createSpecializedTypeReference ^ 123) + ((createSpecializedTypeReference & 123) << 1));
        getArrayClass = i % 128;
        if (!(i % 2 == 0)) {
            return builder;
        }
        Object[] array = null;
        int length = array.length;
        return builder;
    }

    /**
     * build always sets a non-null token before it returns the object, so instances made through
     * the builder return that token.
     */
    public final String getPurchaseToken() {
        int i = createSpecializedTypeReference;
        int i2 = (i ^ 75) + ((i & 75) << 1);
        getArrayClass = i2 % 128;
        int i3 = i2 % 2;
        String str = this.zza;
        if (!(i3 == 0)) {
            return str;
        }
        int quotient = 55 / 0;
        return str;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
