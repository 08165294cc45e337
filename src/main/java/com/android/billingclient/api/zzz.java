/*
 * Acts on a Future: if it has neither completed nor been cancelled, the task cancels it with
 * interruption, builds two strings and passes them to zzb.zzn, then runs the optional follow-up
 * Runnable. The private TypeReference method rebuilds each string from the static byte table as a
 * chain of running differences. It holds DecodeState.lock because it works through DecodeState's
 * shared static fields. The counters equals and toString are only stepped modulo 128 and decide
 * nothing.
 */
package com.android.billingclient.api;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.concurrent.Future;

import o.DecodeState;

public final class zzz implements Runnable {
    public final Future zza;
    public final Runnable zzb_2;

    private static short[] getArrayClass;
    private static byte[] containsTypeVariable = new byte[]{-111, 108, 113, -122, -123, 81, -90, -127, 109, -123, 106, 103, 75, -83, -126, -32, -98, 107, -36, -39, 42, -30, 53, -104, 43, 26, 46, 52, -40, -93, 102, -41, 48, -117, 110, 46, -38, 53, -31, 66, -117, -126, -31, -98, 106, 47, -55, 66, -117, 114, 42, 42, -35, -23};
    private static int TypeReference = 808845514;
    private static int equals;
    private static int createSpecializedTypeReference = 124;
    private static int toString = 1;
    private static int getComponentType = 109145956;

    public zzz(Future future, Runnable runnable) {
        this.zza = future;
        this.zzb_2 = runnable;
    }

    // Decodes an obfuscated string from the encoded table into result[0].
    private static void TypeReference(int charBase, byte xorKey, int lengthOffset, short addend, int startOffset,
                                      Object[] result) {
        String str;
        synchronized (DecodeState.lock) {
            StringBuilder sb = new StringBuilder();
            // A sum of -1 means the length is not given by the argument but read from the table at
            // getComponentType + startOffset.
            int length = lengthOffset + createSpecializedTypeReference;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (containsTypeVariable != null) {
                    length = (byte) (containsTypeVariable[getComponentType + startOffset] + createSpecializedTypeReference);
                } else {
                    length = (short) (getArrayClass[getComponentType + startOffset] + createSpecializedTypeReference);
                }
            }
            if (length > 0) {
                // Reading then walks backward from this index, one entry per later character; when
                // the length came from the table, the added 1 keeps that length entry out of the
                // characters.
                DecodeState.position = (length + startOffset) - 2 + getComponentType + (lengthFromTable ? 1 : 0);
                // The first character comes from TypeReference + charBase alone, not from the
                // table.
                DecodeState.currentChar = (char) (TypeReference + charBase);
                sb.append(DecodeState.currentChar);
                DecodeState.previousChar = DecodeState.currentChar;
                DecodeState.index = 1;
                while (true) {
                    int current = DecodeState.index;
                    if (current >= length) {
                        break;
                    }
                    if (containsTypeVariable != null) {
                        // Each later character is the previous one plus (addend + entry) XOR
                        // xorKey, narrowed to a signed byte, so the table holds differences
                        // between neighbouring characters.
                        DecodeState.currentChar = (char) (DecodeState.previousChar + (((byte) (((byte) (addend + containsTypeVariable[DecodeState.position--])) ^ xorKey))));
                    } else {
                        DecodeState.currentChar = (char) (DecodeState.previousChar + (((short) (((short) (addend + getArrayClass[DecodeState.position--])) ^ xorKey))));
                    }
                    sb.append(DecodeState.currentChar);
                    DecodeState.previousChar = DecodeState.currentChar;
                    DecodeState.index++;
                }
            }
            str = sb.toString();
        }
        // The string leaves through the one-element array because the method returns void.
        result[0] = str;
    }

    @Override
    public final void run() {
        Future future = this.zza;
        Runnable runnable = this.zzb_2;
        // A future that has already completed is left alone and the follow-up runnable is not run.
        boolean invokeCupDone = !future.isDone();

        if (invokeCupDone) {
            int step = toString + 33;
            equals = step % 128;
            boolean cancelled = future.isCancelled();

            if (cancelled) {
            } else {
                // cancel(true) may interrupt the thread running the task; the returned boolean is
                // not used.
                boolean cancel = future.cancel(true);
                Object[] secondResult = new Object[1];
                Object[] firstResult = new Object[1];

                // The platform calls give fixed values here: resolveSizeAndState(0,0,0) and
                // MeasureSpec.getSize(0) are 0 and the key-code shift is 0. So lengthOffset is
                // -125, which with createSpecializedTypeReference 124 makes -1 and a table-read
                // length, and startOffset plus getComponentType is 0.
                TypeReference(-808845448 - View.resolveSizeAndState(0, 0, 0),
                        (byte) (115 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                        -125 - View.MeasureSpec.getSize(0),
                        (short) (TextUtils.lastIndexOf("", '0') + 10),
                        -109145956 - (KeyEvent.getMaxKeyCode() >> 16), firstResult);

                String interned = ((String) firstResult[0]).intern();
                long elapsedRealtime = SystemClock.elapsedRealtime();

                // elapsedRealtime is positive on a running device, so the sign term is 1.
                // getThreadPriority(0) + 20 >> 6 is 0 for priorities -20 to 19, giving
                // lengthOffset -125 again, and the start offset works out to 13.
                TypeReference((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 808845450,
                        (byte) (TextUtils.indexOf("", "") - 47),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) - 125,
                        (short) (View.getDefaultSize(0, 0) - 6),
                        -109145943 - Color.argb(0, 0, 0, 0), secondResult);
                com.google.android.gms.internal.play_billing.zzb.zzn(interned, ((String) secondResult[0]).intern());
                // The follow-up runnable is optional and runs on this same thread, only after
                // cancel has been called.
                if (runnable != null) {
                    int beforeRun = equals + 65;
                    toString = beforeRun % 128;
                    runnable.run();
                    int afterRun = toString + 65;
                    equals = afterRun % 128;
                }
            }
        }
    }
}
