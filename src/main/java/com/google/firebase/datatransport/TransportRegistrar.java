/*
 * Registers one component of type isHonorView20 that requires a class whose name decode builds
 * from numeric arguments. The lambda factory resolves that dependency, casts it to Context and
 * hands it to isLGG5.TypeReference. It then reads the static isLGG5.getComponentType, throwing
 * IllegalStateException if that is null, and otherwise returns containsTypeVariable called with a
 * fixed argument on the runtime the instance supplies. decode reads the static byte or short key
 * tables together with keyA, keyB and baseOffset. counterA and counterB are static and are updated
 * across calls.
 */
package com.google.firebase.datatransport;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

import o.isHonorView20;
import o.isHuaweiMate10All;
import o.isHuaweiY72019;
import o.isLGG5;

public class TransportRegistrar implements ComponentRegistrar {
    private static int counterA = 0;
    private static int counterB = 1;
    private static byte[] byteKeys = {};
    private static short[] shortKeys;
    private static int baseOffset = 24;
    private static int keyA = -1685370678;
    private static int keyB = -1368533502;

    /**
     * Retrieve the list of {@link Component}s being registered
     *
     * @return A list of {@link Component}s to register.
     */
    @Override
    public List<Component<?>> getComponents() {
        try {
            int step = counterB + 33;
            counterA = step % 128;
            int parity = step % 2;
            // Collections.singletonList yields an immutable one-element list.
            List list = Collections.singletonList(Component.builder(isHonorView20.class).add(Dependency.required(Class.forName(decode(1685370775 - (android.os.Process.myTid() >> 22), (byte) (TextUtils.lastIndexOf("", '0', 0) + 66), (short) (-15 - android.os.Process.getGidForName("")), (android.os.Process.myPid() >> 22) - 25, 1351756286 - Color.rgb(0, 0, 0)).intern()))).factory(TransportRegistrar$$Lambda$1.lambdaFactory$()).build());
            int step2 = counterA + 83;
            counterB = step2 % 128;
            if ((step2 % 2 == 0 ? 84 : 68) != 84) {
                return list;
            }
            Object obj = null;
            obj.hashCode();
            return list;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static isHonorView20 _lambda$getComponents$0(ComponentContainer componentContainer) {
        try {
            // This call comes before getComponentType is read on the next line; if that field is
            // still null afterwards, the factory throws.
            isLGG5.TypeReference((Context) componentContainer.get(Class.forName(decode(MotionEvent.axisFromString("") + 1685370776, (byte) (65 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), (short) ((ViewConfiguration.getJumpTapTimeout() >> 16) - 14), TextUtils.indexOf("", "", 0, 0) - 25, 1368533502 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())));
            isHuaweiY72019 instance = isLGG5.getComponentType;
            // The ternary maps null to 98, so the exception is thrown exactly when instance is
            // null.
            if ((instance != null ? 32 : 98) == 98) {
                throw new IllegalStateException("Not initialized!");
            }
            int step = counterA + 121;
            counterB = step % 128;
            int parity = step % 2;
            isLGG5 runtime = instance.TypeReference();
            int step2 = counterB + 25;
            counterA = step2 % 128;
            int parity2 = step2 % 2;
            return runtime.containsTypeVariable(isHuaweiMate10All.getArrayClass_3);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /** Decodes an obfuscated string from the key tables. */
    private static String decode(int firstChar, byte xorKey, short addend, int lengthOffset, int keyIndex) {
        StringBuilder sb = new StringBuilder();
        // length starts as lengthOffset plus baseOffset. With baseOffset 24 and lengthOffset -25
        // the sum is -1, and only that value makes the length come from the key table instead.
        int length = lengthOffset + baseOffset;
        int lengthFromTable;
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            int step = counterB + 85;
            counterA = step % 128;
            int parity = step % 2;
            lengthFromTable = 0;
        }
        // A table length is the entry at keyB + keyIndex plus baseOffset, taken from byteKeys when
        // that array is non-null and otherwise from shortKeys.
        if (lengthFromTable != 0) {
            if (byteKeys != null) {
                length = (byte) (byteKeys[keyB + keyIndex] + baseOffset);
            } else {
                length = (short) (shortKeys[keyB + keyIndex] + baseOffset);
            }
        }
        // A length of zero or less returns an empty string.
        if (length > 0) {
            int start = keyIndex + length - 2 + keyB;
            int extra;
            if (lengthFromTable != 0) {
                extra = 1;
            } else {
                int step = counterA + 77;
                counterB = step % 128;
                int parity = step % 2;
                extra = 0;
            }
            // Reading starts at keyIndex + length - 2 + keyB, one higher when the length came from
            // the table, and pos then moves down one entry per character.
            int pos = start + extra;
            // The first character is firstChar plus keyA, truncated to 16 bits.
            char c = (char) (firstChar + keyA);
            sb.append(c);
            int step = counterB + 71;
            counterA = step % 128;
            int parity = step % 2;
            int count = 1;
            // Each further character adds (table entry + addend) XOR xorKey to the previous one,
            // wrapping in char range. For example, a previous 'a' (97) with delta 3 and xorKey 0
            // gives 'd' (100).
            while (count < length) {
                short delta;
                if (byteKeys == null) {
                    delta = (short) (shortKeys[pos] + addend);
                } else {
                    delta = (byte) (byteKeys[pos] + addend);
                }
                pos--;
                c += delta ^ xorKey;
                sb.append(c);
                count++;
            }
            return sb.toString();
        }
        return sb.toString();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast to T rethrows any throwable unchanged, so callers can write throw
        // rethrow(th) without declaring checked exceptions.
        throw (T) th;
    }
}
