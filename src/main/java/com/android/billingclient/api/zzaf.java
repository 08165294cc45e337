package com.android.billingclient.api;

import android.graphics.PointF;
import android.util.TypedValue;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import o.SharedState;

final class zzaf implements ThreadFactory {
    // Obfuscation counters.
    private static int containsTypeVariable = 1;
    private static int createSpecializedTypeReference;
    private static char getArrayClass = '\u0004';
    private static char[] getComponentType = {};
    private final ThreadFactory zza;
    private final AtomicInteger zzb;

    zzaf(BillingClientImpl billingClient) {
        this.zza = Executors.defaultThreadFactory();
        this.zzb = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.zza.newThread(runnable);
        int threadNumber = this.zzb.getAndIncrement();
        StringBuilder sb = new StringBuilder(30);
        float complexToFloat = TypedValue.complexToFloat(0);
        int nameLength = (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1) + 19;
        char[] encodedName = {};
        float length = PointF.length(0.0f, 0.0f);
        byte offset = (byte) (26 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1));
        Object[] out = new Object[1];
        getArrayClass(nameLength, encodedName, offset, out);
        thread.setName(sb.append(((String) out[0]).intern()).append(threadNumber).toString());
        int step = createSpecializedTypeReference + 67;
        containsTypeVariable = step % 128;
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return thread;
    }

    // Decodes character pairs through the table in getComponentType, then removes the XOR mask.
    private static void getArrayClass(int length, char[] encoded, byte offset, Object[] out) {
        String decoded;
        synchronized (SharedState.lock) {
            char[] table = zzaf.getComponentType;
            char width = zzaf.getArrayClass;
            char[] result = new char[length];
            int pairLength;
            if (length % 2 != 0) {
                pairLength = length - 1;
                result[pairLength] = (char) (encoded[pairLength] - offset);
            } else {
                pairLength = length;
            }
            if (pairLength > 1) {
                SharedState.position = 0;
                while (SharedState.position < pairLength) {
                    SharedState.firstChar = encoded[SharedState.position];
                    SharedState.secondChar = encoded[SharedState.position + 1];
                    if (SharedState.firstChar == SharedState.secondChar) {
                        result[SharedState.position] = (char) (SharedState.firstChar - offset);
                        result[SharedState.position + 1] = (char) (SharedState.secondChar - offset);
                    } else {
                        SharedState.firstRow = SharedState.firstChar / width;
                        SharedState.firstColumn = SharedState.firstChar % width;
                        SharedState.secondRow = SharedState.secondChar / width;
                        SharedState.secondColumn = SharedState.secondChar % width;
                        if (SharedState.firstColumn == SharedState.secondColumn) {
                            SharedState.firstRow = ((SharedState.firstRow + width) - 1) % width;
                            SharedState.secondRow = ((SharedState.secondRow + width) - 1) % width;
                            int first = (SharedState.firstRow * width) + SharedState.firstColumn;
                            int second = (SharedState.secondRow * width) + SharedState.secondColumn;
                            result[SharedState.position] = table[first];
                            result[SharedState.position + 1] = table[second];
                        } else if (SharedState.firstRow == SharedState.secondRow) {
                            SharedState.firstColumn = ((SharedState.firstColumn + width) - 1) % width;
                            SharedState.secondColumn = ((SharedState.secondColumn + width) - 1) % width;
                            int first = (SharedState.firstRow * width) + SharedState.firstColumn;
                            int second = (SharedState.secondRow * width) + SharedState.secondColumn;
                            result[SharedState.position] = table[first];
                            result[SharedState.position + 1] = table[second];
                        } else {
                            int first = (SharedState.firstRow * width) + SharedState.secondColumn;
                            int second = (SharedState.secondRow * width) + SharedState.firstColumn;
                            result[SharedState.position] = table[first];
                            result[SharedState.position + 1] = table[second];
                        }
                    }
                    SharedState.position += 2;
                }
            }
            for (int i = 0; i < length; i++) {
                result[i] = (char) (result[i] ^ 13722);
            }
            decoded = new String(result);
        }
        out[0] = decoded;
    }
}
