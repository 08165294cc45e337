package com.android.billingclient.api;

import android.os.SystemClock;
import android.view.ViewConfiguration;

import o.SharedState;

/**
 * Params of price change request flow.
 */
public class PriceChangeFlowParams {
    private static int stateIndex;
    private static int counter = 1;
    private SkuDetails skuDetails;

    public static Builder newBuilder() {
        Builder builder = new Builder();
        stateIndex = (counter + 49) % 128;
        return builder;
    }

    public SkuDetails getSkuDetails() {
        stateIndex = (counter + 45) % 128;
        SkuDetails skuDetails2 = this.skuDetails;
        stateIndex = (counter + 85) % 128;
        if ((counter + 85) % 2 != 0) {
            // Deliberate NullPointerException on this branch
            Object obj = null;
            obj.hashCode();
        }
        return skuDetails2;
    }

    public static class Builder {
        private static int builderCounter = 1;
        private static int builderIndex;
        private static char radix = '\u0004';
        private static char[] table = {};
        private SkuDetails skuDetails;

        public Builder setSkuDetails(SkuDetails skuDetails2) {
            builderIndex = (builderCounter + 71) % 128;
            this.skuDetails = skuDetails2;
            builderIndex = (builderCounter + 5) % 128;
            return this;
        }

        public PriceChangeFlowParams build() {
            builderIndex = (builderCounter + 85) % 128;
            SkuDetails skuDetails2 = this.skuDetails;
            if (skuDetails2 != null) {
                PriceChangeFlowParams priceChangeFlowParams = new PriceChangeFlowParams();
                int next = PriceChangeFlowParams.stateIndex + 61;
                PriceChangeFlowParams.counter = next % 128;
                priceChangeFlowParams.skuDetails = skuDetails2;
                if (next % 2 == 0) {
                    // Deliberate NullPointerException on this branch
                    Object obj = null;
                    obj.hashCode();
                }
                builderCounter = (builderIndex + 117) % 128;
                return priceChangeFlowParams;
            }
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
            char[] encoded = {};
            long elapsedRealtime = SystemClock.elapsedRealtime();
            byte offset = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 28);
            Object[] result = new Object[1];
            decode(length, encoded, offset, result);
            throw new IllegalArgumentException(((String) result[0]).intern());
        }

        // Decodes an encoded message by pairwise lookups in the table, then XORs every char.
        private static void decode(int length, char[] encoded, byte offset, Object[] result) {
            String decoded;
            synchronized (SharedState.lock) {
                char[] table = Builder.table;
                char radix = Builder.radix;
                char[] chars = new char[length];
                int pairedLength;
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    chars[pairedLength] = (char) (encoded[pairedLength] - offset);
                } else {
                    pairedLength = length;
                }
                if (pairedLength > 1) {
                    SharedState.index = 0;
                    while (SharedState.index < pairedLength) {
                        SharedState.first = encoded[SharedState.index];
                        SharedState.second = encoded[SharedState.index + 1];
                        if (SharedState.first == SharedState.second) {
                            chars[SharedState.index] = (char) (SharedState.first - offset);
                            chars[SharedState.index + 1] = (char) (SharedState.second - offset);
                        } else {
                            SharedState.firstRow = SharedState.first / radix;
                            SharedState.firstColumn = SharedState.first % radix;
                            SharedState.secondRow = SharedState.second / radix;
                            SharedState.secondColumn = SharedState.second % radix;
                            if (SharedState.firstColumn == SharedState.secondColumn) {
                                SharedState.firstRow = (SharedState.firstRow + radix - 1) % radix;
                                SharedState.secondRow = (SharedState.secondRow + radix - 1) % radix;
                                int firstPosition = SharedState.firstRow * radix + SharedState.firstColumn;
                                int secondPosition = SharedState.secondRow * radix + SharedState.secondColumn;
                                chars[SharedState.index] = table[firstPosition];
                                chars[SharedState.index + 1] = table[secondPosition];
                            } else if (SharedState.firstRow == SharedState.secondRow) {
                                SharedState.firstColumn = (SharedState.firstColumn + radix - 1) % radix;
                                SharedState.secondColumn = (SharedState.secondColumn + radix - 1) % radix;
                                int firstPosition = SharedState.firstRow * radix + SharedState.firstColumn;
                                int secondPosition = SharedState.secondRow * radix + SharedState.secondColumn;
                                chars[SharedState.index] = table[firstPosition];
                                chars[SharedState.index + 1] = table[secondPosition];
                            } else {
                                int firstPosition = SharedState.firstRow * radix + SharedState.secondColumn;
                                int secondPosition = SharedState.secondRow * radix + SharedState.firstColumn;
                                chars[SharedState.index] = table[firstPosition];
                                chars[SharedState.index + 1] = table[secondPosition];
                            }
                        }
                        SharedState.index += 2;
                    }
                }
                for (int i = 0; i < length; i++) {
                    chars[i] ^= 0x359a;
                }
                decoded = new String(chars);
            }
            result[0] = decoded;
        }
    }
}
