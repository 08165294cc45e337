/*
 * Carries a product type and a product id list, built through the nested Builder. The builder
 * gathers both values, and build checks first the type and then the list. If either is missing it
 * throws IllegalArgumentException with a message decoded from an embedded char table. Otherwise it
 * copies both values into a new instance through the static package-level setters. Most methods
 * also advance a pair of static counters kept modulo 128, shared by every instance of their class.
 */
package com.android.billingclient.api;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import o.GoogleServices;

/**
 * Parameters holding a product type and a product id list.
 */
public class SkuDetailsParams {

    /**
     * Builder for {@link SkuDetailsParams}
     */
    public static class Builder {
        /**
         * Product type; stays null until setType is called, and build rejects a null value.
         */
        private String zza;
        /**
         * The builder's own copy of the product id list, made by setSkusList; null until then.
         */
        private List zzb;

        private Builder() {}

        /**
         * Used by newBuilder, which passes null; the argument is never read.
         */
        Builder(zzaz ignored) {}

        /**
         * Sets the product id list.
         * Returns {@link Builder} for the chained call.
         *
         * @param skusList The product id list.
         */
        public Builder setSkusList(List<String> skusList) {
            // Copying the list means later changes to the caller's list do not reach the built
            // params; a null list makes the ArrayList constructor throw NullPointerException.
            this.zzb = new ArrayList<>(skusList);
            // Advances the shared counters: with getComponentType at its initial 1, counter is 50
            // and TypeReference becomes 50.
            int counter = getComponentType + 49;
            TypeReference = counter % 128;
            if (counter % 2 != 0) {
                ((Builder) null).super$hashCode();
            }
            return this;
        }

        /**
         * Sets the product type.
         * Returns {@link Builder} for the chained call.
         *
         * @param skuType The product type.
         */
        public Builder setType(String skuType) {
            int counter = TypeReference + 53;
            getComponentType = counter % 128;
            this.zza = skuType;
            int nextCounter = getComponentType + 77;
            TypeReference = nextCounter % 128;
            if (nextCounter % 2 != 0) {
                ((Builder) null).super$hashCode();
            }
            return this;
        }

        /**
         * Creates SkuDetailsParams, should be called after {@link #setSkusList} and
         * {@link #setType} to return {@link SkuDetailsParams}.
         */
        public SkuDetailsParams build() {
            int counter = TypeReference + 25;
            getComponentType = counter % 128;
            String type = this.zza;
            // The type is checked before the list, so when both are missing the exception raised
            // is the one for the missing type.
            if (type != null) {
                if (zzb != null) {
                    // The fields are written through the outer class's static helpers, so a params
                    // object is only populated once both values are known.
                    SkuDetailsParams params = new SkuDetailsParams();
                    SkuDetailsParams.access$8800(params, type);
                    SkuDetailsParams.zzb(params, zzb);
                    int nextCounter = getComponentType + 49;
                    TypeReference = nextCounter % 128;
                    return params;
                }
                // The decode key, offset and length come from sign tests on platform values, each
                // test adding -1, 0 or 1 to a base constant.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 64858);
                int offset = KeyEvent.normalizeMetaState(0);
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 41;
                Object[] decoded = new Object[1];
                TypeReference(key, offset, length, decoded);
                throw new IllegalArgumentException(((String) decoded[0]).intern());
            }

            // Reached when no type was set; the decode arguments are built from platform values in
            // the same way before throwing.
            char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
            int offset = 41 - (KeyEvent.getMaxKeyCode() >> 16);
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 20;
            Object[] decoded = new Object[1];
            TypeReference(key, offset, length, decoded);
            throw new IllegalArgumentException(((String) decoded[0]).intern());
        }

        private static int TypeReference;
        /**
         * Multiplier applied to each char position in the decode XOR.
         */
        private static long containsTypeVariable = 6026209602103668077L;
        private static int getComponentType = 1;

        /**
         * Encoded table that TypeReference reads from, starting at the given offset.
         */
        private static char[] createSpecializedTypeReference = {};

        // Decodes length chars of the embedded table starting at offset into out[0].
        private static void TypeReference(char key, int offset, int length, Object[] out) {
            String decoded;
            // GoogleServices.index is a static loop index shared with other decoders, so the lock
            // keeps concurrent decodes from overwriting each other's position.
            synchronized (GoogleServices.lock) {
                final char[] chars = new char[length];
                GoogleServices.index = 0;
                while (GoogleServices.index < length) {
                    // Each char is the table entry XOR the position times containsTypeVariable XOR
                    // the key, truncated to 16 bits.
                    chars[GoogleServices.index] = (char) (int)
                            (createSpecializedTypeReference[GoogleServices.index + offset] ^
                                    GoogleServices.index * containsTypeVariable ^ key);
                    GoogleServices.index++;
                }
                decoded = new String(chars);
            }
            // The result is handed back through out[0] instead of a return value.
            out[0] = decoded;
        }

        private int super$hashCode() {
            return super.hashCode();
        }
    }

    /**
     * Returns new @SkuDetailsParams.Builder object to help build SkuDetailsParams.
     */
    public static Builder newBuilder() {
        Builder builder = new Builder(null);
        int counter = TypeReference;
        int common = counter & 87;
        // The double negation cancels, so union is counter | 87.
        int union = -(-(counter ^ 87 | common));
        // This sum equals common + union, which is counter + 87; from the initial counter 0,
        // getComponentType becomes 87.
        int next = (common ^ union) + ((union & common) << 1);
        getComponentType = next % 128;
        if (next % 2 == 0) {
            ((SkuDetailsParams) null).super$hashCode();
        }
        return builder;
    }

    public List<String> getSkusList() {
        int counter = TypeReference;
        // The AND plus the OR of two values equals their sum, so next is counter + 123.
        int next = (counter & 123) + (counter | 123);
        getComponentType = next % 128;
        // Returns the list stored by build, which is the builder's copy, not a fresh one.
        List skus = this.zzb;
        if (next % 2 == 0) {
            // Throws ArithmeticException on an even counter.
            int failure = 28 / 0;
        }
        return skus;
    }

    public String getSkuType() {
        int next = getComponentType + 125;
        TypeReference = next % 128;
        String type = this.zza;
        if (next % 2 != 0) {
            // Throws ArithmeticException on an odd counter.
            int failure = 54 / 0;
        }
        return type;
    }

    private static int TypeReference;
    private static int getComponentType = 1;

    private String zza;
    private List zzb;

    static void access$8800(SkuDetailsParams params, String type) {
        int counter = getComponentType;
        int common = counter & 75;
        int doubled = (counter ^ 75 | common) << 1;
        int negated = -((counter | 75) & ~common);
        // The steps reduce to counter + 75; with getComponentType at 1, TypeReference becomes 76.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        TypeReference = next % 128;
        params.zza = type;
        if (next % 2 != 0) {
            ((SkuDetailsParams) null).super$hashCode();
        }
        int current = TypeReference;
        // XOR plus twice the AND is plain addition, giving current + 25.
        int following = (current ^ 25) + ((current & 25) << 1);
        getComponentType = following % 128;
    }

    static void zzb(SkuDetailsParams params, List skus) {
        int counter = getComponentType;
        int common = counter & 63;
        // Subtracting ~x and then 1 adds x, so next is counter + 63.
        int next = common - ~(counter ^ 63 | common) - 1;
        TypeReference = next % 128;
        params.zzb = skus;
        if (next % 2 != 0) {
            // Throws ArithmeticException on an odd counter.
            int failure = 97 / 0;
        }
        int current = TypeReference;
        // The same AND-plus-OR sum gives current + 77.
        int following = (current & 77) + (current | 77);
        getComponentType = following % 128;
    }

    private int super$hashCode() {
        return super.hashCode();
    }
}
