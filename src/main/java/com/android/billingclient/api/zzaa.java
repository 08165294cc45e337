package com.android.billingclient.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.Gravity;
import android.view.ViewConfiguration;

import o.SharedState;

final class zzaa extends ResultReceiver {
    final PriceChangeConfirmationListener zza;

    private static char containsTypeVariable = '\u0003';
    private static int createSpecializedTypeReference = 1;
    private static int getComponentType;

    private static char[] getArrayClass = {

    };

    zzaa(BillingClientImpl billingClientImpl, Handler handler,
            PriceChangeConfirmationListener priceChangeConfirmationListener) {
        super(handler);
        this.zza = priceChangeConfirmationListener;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        int counter = createSpecializedTypeReference + 89;
        getComponentType = counter % 128;
        BillingResult.Builder builder = BillingResult.newBuilder();
        builder.setResponseCode(resultCode);
        int length = 13 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        char[] encoded = new char[0];
        byte shift = (byte) (4 - (Gravity.getAbsoluteGravity(0, 0)));
        Object[] decoded = { null };
        containsTypeVariable(length, encoded, shift, decoded);
        builder.setDebugMessage(com.google.android.gms.internal.play_billing.zzb.zzj(bundle, ((String) decoded[0]).intern()));
        BillingResult result = builder.build();
        this.zza.onPriceChangeConfirmationResult(result);
        int nextCounter = getComponentType + 79;
        createSpecializedTypeReference = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            // Throws ArithmeticException on an even counter.
            int failure = 71 / 0;
        }
    }

    // Decodes pairs of chars through the table grid, then unmasks each char, into out[0].
    private static void containsTypeVariable(int length, char[] encoded, byte shift, Object[] out) {
        String decoded;
        synchronized (SharedState.lock) {
            char[] table = zzaa.getArrayClass;
            char width = zzaa.containsTypeVariable;
            final char[] chars = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                chars[pairedLength] = (char) (encoded[pairedLength] - shift);
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                SharedState.index = 0;
                while (SharedState.index < pairedLength) {
                    SharedState.first = encoded[SharedState.index];
                    SharedState.second = encoded[SharedState.index + 1];
                    if (SharedState.first == SharedState.second) {
                        chars[SharedState.index] = (char) (SharedState.first - shift);
                        chars[SharedState.index + 1] = (char) (SharedState.second - shift);
                    } else {
                        SharedState.firstRow = SharedState.first / width;
                        SharedState.firstColumn = SharedState.first % width;
                        SharedState.secondRow = SharedState.second / width;
                        SharedState.secondColumn = SharedState.second % width;
                        if (SharedState.firstColumn == SharedState.secondColumn) {
                            SharedState.firstRow = (SharedState.firstRow + width - 1) % width;
                            SharedState.secondRow = (SharedState.secondRow + width - 1) % width;
                            int firstPosition = SharedState.firstRow * width + SharedState.firstColumn;
                            int secondPosition = SharedState.secondRow * width + SharedState.secondColumn;
                            chars[SharedState.index] = table[firstPosition];
                            chars[SharedState.index + 1] = table[secondPosition];
                        } else if (SharedState.firstRow == SharedState.secondRow) {
                            SharedState.firstColumn = (SharedState.firstColumn + width - 1) % width;
                            SharedState.secondColumn = (SharedState.secondColumn + width - 1) % width;
                            int firstPosition = SharedState.firstRow * width + SharedState.firstColumn;
                            int secondPosition = SharedState.secondRow * width + SharedState.secondColumn;
                            chars[SharedState.index] = table[firstPosition];
                            chars[SharedState.index + 1] = table[secondPosition];
                        } else {
                            int firstPosition = SharedState.firstRow * width + SharedState.secondColumn;
                            int secondPosition = SharedState.secondRow * width + SharedState.firstColumn;
                            chars[SharedState.index] = table[firstPosition];
                            chars[SharedState.index + 1] = table[secondPosition];
                        }
                    }
                    SharedState.index += 2;
                }
            }
            for (int position = 0; position < length; position++) {
                chars[position] ^= 0x359a;
            }
            decoded = new String(chars);
        }
        out[0] = decoded;
    }
}
