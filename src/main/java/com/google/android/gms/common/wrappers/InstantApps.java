/*
 * Decides whether the running app is an instant app and caches the answer together with the
 * application context it was computed for. isInstantApp holds the class lock while it checks the
 * cache and, on a miss, recomputes. On API 26 and above it gets a PackageManager through a
 * reflective call whose class and method names come from decode, and asks that manager. Below API
 * 26 the answer is whether a supervisor runtime class can be loaded. decode builds each string
 * from the static offsets and key tables and steps counterA and counterB as it goes.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantApps {
    /**
     * Read by decode only when keyBytes is null, in place of keyBytes.
     */
    private static short[] keyShorts;
    /**
     * Added to decode's lengthBase to give the number of characters to produce.
     */
    private static int lengthOffset = 84;
    /**
     * Added to decode's charBase to give the first character, which comes from no table.
     */
    private static int charOffset = -1097333906;
    /**
     * counterA and counterB are stepped modulo 128 throughout decode, so they stay in 0..127.
     */
    private static int counterA = 1;
    private static int counterB;
    /**
     * cachedContext and cachedResult form one cache entry, and the result counts only while the
     * context matches.
     */
    private static Context cachedContext;
    private static Boolean cachedResult;
    private static byte[] keyBytes = {};
    /**
     * Added to the index argument to turn it into a position in keyBytes or keyShorts.
     */
    private static int indexOffset = -829051575;

    /**
     * Returns the cached result when it belongs to the same application context, and otherwise
     * computes, stores and returns a new one.
     */
    public static boolean isInstantApp(Context context) {
        try {
            // The lock keeps the read, the reset and both writes together, so a result is never
            // stored next to another call's context.
            synchronized (InstantApps.class) {
                // Keying on the application context lets different component contexts of one app
                // share the cache entry.
                Context applicationContext = context.getApplicationContext();
                Context cached = InstantApps.cachedContext;
                if (cached != null) {
                    Boolean result = InstantApps.cachedResult;
                    // The contexts are compared by identity, so a different application context
                    // object forces a recomputation.
                    if (result != null && cached == applicationContext) {
                        return result;
                    }
                }
                // Clearing the result first means that if the computation throws, the next call
                // sees a null result and recomputes instead of reusing a stale answer.
                InstantApps.cachedResult = null;
                // PackageManager.isInstantApp exists only from API 26.
                if (PlatformVersion.isAtLeastO()) {
                    PackageManager manager;
                    try {
                        // Class and method names are decoded at runtime and invoked reflectively
                        manager = (PackageManager) Class.forName(decode(1097334003
                                - TextUtils.getTrimmedLength(""), (byte) (ViewConfiguration.getScrollBarSize() >> 8),
                                (short) (KeyEvent.getMaxKeyCode() >> 16), -61 - Drawable.resolveOpacity(0, 0),
                                (android.os.Process.myTid() >> 22) + 829051575).intern())
                                .getMethod(decode(TextUtils.getCapsMode("", 0, 0) + 1097334009,
                                (byte) Color.green(0), (short) (KeyEvent.getMaxKeyCode() >> 16), Color.green(0) - 67,
                                829051596 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(), null)
                                .invoke(applicationContext, null);
                    } catch (Throwable e) {
                        // Reflective invocation wraps the target's exception, so its cause is
                        // rethrown to surface the original failure, and the wrapper itself is
                        // rethrown when there is no cause.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    InstantApps.cachedResult = manager.isInstantApp();
                } else {
                    try {
                        // Success in loading the class through the caller's class loader means
                        // true, and ClassNotFoundException means false.
                        context.getClassLoader()
                                .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        InstantApps.cachedResult = Boolean.TRUE;
                    } catch (ClassNotFoundException e) {
                        InstantApps.cachedResult = Boolean.FALSE;
                    }
                }
                // The context is stored only after a result exists, so the pair stays consistent.
                InstantApps.cachedContext = applicationContext;
                return InstantApps.cachedResult;
            }
        } catch (Throwable t) {
            // Checked throwables leave the method without being declared.
            throw sneakyThrow(t);
        }
    }

    // Decodes an obfuscated string from the key tables.
    private static String decode(int charBase, byte xorKey, short addend, int lengthBase, int index) {
        try {
            StringBuilder builder = new StringBuilder();
            // If lengthBase plus 84 equals -1, the real length is read from the key table below.
            // Otherwise this sum is the length, so a lengthBase of -80 gives 4 characters.
            int length = lengthBase + lengthOffset;
            int extra = 0;
            int count = 1;
            int fromTable;
            if (length == -1) {
                int state = counterA + 111;
                counterB = state % 128;
                int parity = state % 2;
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if ((fromTable != 0 ? 1 : 0) == 1) {
                if (keyBytes != null) {
                    int state = counterB + 27;
                    counterA = state % 128;
                    int parity = state % 2;
                    // keyBytes takes priority, and keyShorts is used only when keyBytes is null.
                    length = (byte) (keyBytes[indexOffset + index] + lengthOffset);
                    int state2 = counterB + 83;
                    counterA = state2 % 128;
                    int parity2 = state2 % 2;
                } else {
                    length = (short) (InstantApps.keyShorts[indexOffset + index] + lengthOffset);
                }
            }
            // A length of zero or less skips the loop and returns an empty builder.
            if (length > 0) {
                // Reading starts near the end of the string's slice of the table and then walks
                // toward lower positions.
                int start = index + length - 2 + indexOffset;
                if (fromTable != 0) {
                    int state = counterB + 15;
                    counterA = state % 128;
                    if (state % 2 != 0) {
                        extra = 1;
                    }
                }
                int position = start + extra;
                char c;
                Exception error;
                try {
                    // The first character is charBase plus charOffset and needs no table entry.
                    c = (char) (charBase + charOffset);
                    builder.append(c);
                } catch (Exception e) {
                    error = e;
                    throw error;
                }
                int state = counterB + 61;
                counterA = state % 128;
                int parity = state % 2;
                while (true) {
                    // The loop adds length minus one more characters, so the result has exactly
                    // length characters.
                    if (count >= length) {
                        return builder.toString();
                    }
                    int source;
                    try {
                        // Here 87 marks that keyBytes exists and 93 that only keyShorts does.
                        source = keyBytes != null ? 87 : 93;
                    } catch (Exception e) {
                        throw e;
                    }
                    int nextPosition;
                    int next;
                    if (source != 93) {
                        int loopState = counterB + 19;
                        counterA = loopState % 128;
                        if ((loopState % 2 == 0 ? 75 : 2) != 75) {
                            try {
                                byte[] bytes = keyBytes;
                                nextPosition = position - 1;
                                // Each character is the previous one plus the XOR of the shifted
                                // table entry with xorKey, a running sum, and the position then
                                // moves down by one.
                                next = c + ((byte) (bytes[position] + addend) ^ xorKey);
                            } catch (Exception e) {
                                error = e;
                                break;
                            }
                        } else {
                            byte[] bytes = keyBytes;
                            nextPosition = position + 30;
                            next = c / ((byte) (bytes[position] >> addend) ^ xorKey);
                        }
                    } else {
                        short[] shorts = InstantApps.keyShorts;
                        nextPosition = position - 1;
                        // This is the same running-sum rule over keyShorts, used when keyBytes is
                        // null.
                        next = c + ((short) (shorts[position] + addend) ^ xorKey);
                    }
                    // The cast keeps only the low 16 bits, so the sum wraps within the char range.
                    c = (char) next;
                    position = nextPosition;
                    builder.append(c);
                    count++;
                }
                throw error;
            }
            return builder.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes without a checked-exception
        // declaration. The RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
