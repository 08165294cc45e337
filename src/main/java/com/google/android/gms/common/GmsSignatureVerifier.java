/*
 * Builds two zzab values when the class loads, each through a zzz builder that receives a package
 * name string, a long constant and values from zzn fields, and creates an empty HashMap. The
 * second value's name string comes from a(), which turns entries of a key-indexed table into
 * characters. Each character is formed from the one before it, and helper methods are found by
 * reflection and kept in ReflectionCache. b() builds the name of one such helper from $$a.
 * TargetApi() must run before a(), because a() reads the keys it assigns.
 */
package com.google.android.gms.common;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.internal.common.zzag;
import com.google.errorprone.annotations.RestrictedInheritance;

import java.lang.reflect.Method;
import java.util.HashMap;

import runtime.CipherState;
import runtime.ReflectionCache;

/**
 * Error Prone's RestrictedInheritance allows subclasses only in sources whose path matches
 * allowedOnPath.
 */
@RestrictedInheritance(allowedOnPath = ".*javatests/com/google/android/gmscore/integ/client/common/robolectric/.*", explanation = "Sub classing of GMS Core's APIs are restricted to testing fakes.", link = "go/gmscore-restrictedinheritance")
public class GmsSignatureVerifier {
    /**
     * Key read by a(): it is passed to the reflected count helper, and after XOR with the long
     * constant and an int cast it is added to the entry that sets the count.
     */
    private static int AppComponentFactory;
    /**
     * Offset used by a(): after XOR with the long constant and an int cast it shifts table
     * positions, and its raw value goes to the position helper.
     */
    private static int AppOpsManager$OnOpActiveChangedListener;
    /**
     * Passed by a() as the salt argument of the helper that writes the first character.
     */
    private static int SuppressLint;
    private static short[] TargetApi;
    /**
     * Byte table; whether it is null decides which table a() reads.
     */
    private static byte[] value;
    /**
     * Source of deltas for b(); it is read only when b() builds more than one byte.
     */
    public static final byte[] $$a = {};
    public static final int $$b;
    /**
     * $10 and $11 are set from each other as (other + k) % 128 along the branches of a().
     */
    private static int $10;
    private static int $11;
    private static int ImageDecoder$OnHeaderDecodedListener;
    private static int ImageDecoder$OnPartialImageListener;
    /**
     * zza and zzb are the results of the two builder chains below, and zzc starts empty.
     */
    private static final zzab zza;
    private static final zzab zzb;
    private static final HashMap zzc;

    static {
        $$b = 53;
        $10 = 0;
        $11 = 1;
        ImageDecoder$OnHeaderDecodedListener = 0;
        ImageDecoder$OnPartialImageListener = 1;
        // Must come before the call to a() below, since a() reads AppComponentFactory,
        // SuppressLint, AppOpsManager$OnOpActiveChangedListener and value.
        TargetApi();
        zzz builder = new zzz();
        builder.zzd("com.google.android.gms");
        builder.zza(204200000L);
        // zzag.zzn gets two zzn values here, while the second builder gets one value each through
        // zzag.zzm.
        builder.zzc(zzag.zzn(zzn.zzd.zzf(), zzn.zzb.zzf()));
        builder.zzb(zzag.zzn(zzn.zzc.zzf(), zzn.zza.zzf()));
        zza = builder.zze();
        zzz legacyBuilder = new zzz();
        // The arguments for a() are constants adjusted by platform calls on fixed inputs; for
        // example Color.red(0) is 0, so xorKey is 0.
        int seed = -839584997 - AndroidCharacter.getMirror('0');
        short offset = (short) (-1 - TextUtils.indexOf("", '0', 0, 0));
        int step = 887297609 - MotionEvent.axisFromString("");
        byte xorKey = (byte) Color.red(0);
        int keyOffset = -37 - AndroidCharacter.getMirror('0');
        Object[] decoded;
        // holder and decoded name the same one-slot array, which a() fills with the result at
        // index 0.
        Object[] holder = decoded = new Object[1];
        a(seed, offset, step, xorKey, keyOffset, decoded);
        // intern() returns the canonical instance of the built string.
        legacyBuilder.zzd(((String) holder[0]).intern());
        legacyBuilder.zza(82240000L);
        legacyBuilder.zzc(zzag.zzm(zzn.zzd.zzf()));
        legacyBuilder.zzb(zzag.zzm(zzn.zzc.zzf()));
        zzb = legacyBuilder.zze();
        zzc = new HashMap<>();
        // Updates the class-load counter mod 128; the parity result is not read.
        int counter = ImageDecoder$OnHeaderDecodedListener + 87;
        ImageDecoder$OnPartialImageListener = counter % 128;
        int parity = counter % 2;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void a(int seed, short decryptionOffset, int decryptionStep, byte xorKey, int keyGenerationOffset, Object[] result) {
        // Any Throwable, checked ones included, is rethrown unchecked through rethrow$, so a()
        // needs no throws clause.
        try {
            CipherState state = new CipherState();
            StringBuilder builder = new StringBuilder();
            int key = AppComponentFactory;
            int count;
            int marker;
            try {
                Object[] args = new Object[2];
                args[1] = key;
                args[0] = keyGenerationOffset;
                // On a cache miss the method is found on a class from ReflectionCache.loadClass
                // and stored under the same int key, so later calls skip the lookup.
                Object method = ReflectionCache.methodCache.get(942361973);
                if (method == null) {
                    method = ((Class) ReflectionCache.loadClass((android.os.Process.myPid() >> 22) + 1552,
                            (byte) KeyEvent.getModifierMetaStateMask() + 23,
                            (char) (android.os.Process.getGidForName("") + 6380))).getMethod("", int.class, int.class);
                    ReflectionCache.methodCache.put(942361973, method);
                }
                // Calls the static helper with (keyGenerationOffset, key); its int result becomes
                // the character count.
                count = (Integer) ((Method) method).invoke(null, args);
                // A count of -1 sets marker to 46, which selects the table path below.
                marker = count == -1 ? 46 : 62;
            } catch (Throwable e) {
                // Reflection wraps the helper's exception, so the cause is thrown when present;
                // otherwise the original throwable is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int useTable;
            // useTable is 1 only when the helper returned -1.
            if (marker != 46) {
                useTable = 0;
            } else {
                int step = $10 + 119;
                $11 = step % 128;
                int parity = step % 2;
                useTable = 1;
            }
            if (useTable != 0) {
                int step = $11 + 87;
                $10 = step % 128;
                byte[] data;
                // Leaving this block early through break keeps data null, so a null table skips
                // the conversion.
                load: {
                    if (step % 2 != 0) {
                        data = GmsSignatureVerifier.value;
                        try {
                            int trap = 41 / 0;
                        } catch (Throwable e) {
                            throw e;
                        }
                        if (data == null) {
                            break load;
                        }
                    } else {
                        data = GmsSignatureVerifier.value;
                        if (data == null) {
                            break load;
                        }
                    }
                    // Each byte of value goes through a reflected single-int helper into a new
                    // array; value itself is not reassigned.
                    int length = data.length;
                    byte[] converted = new byte[length];
                    int index = 0;
                    while (true) {
                        if (index < length) {
                            byte raw = data[index];
                            byte convertedByte;
                            try {
                                Object[] args = {(int) raw};
                                Object method = ReflectionCache.methodCache.get(-241338039);
                                if (method == null) {
                                    // b() is called with all arguments zero, which yields a
                                    // one-byte name without reading $$a.
                                    Class loaderClass = (Class) ReflectionCache.loadClass((ViewConfiguration.getPressedStateDuration()
                                            >> 16) + 2657, 3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            (char) Color.argb(0, 0, 0, 0));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] nameHolder = new Object[1];
                                    b(first, second, (byte) second, nameHolder);
                                    method = loaderClass.getMethod((String) nameHolder[0], int.class);
                                    ReflectionCache.methodCache.put(-241338039, method);
                                }
                                convertedByte = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            converted[index] = convertedByte;
                            index++;
                            continue;
                        }
                        data = converted;
                        break;
                    }
                }
                // With no byte table the count comes from TargetApi; otherwise it comes from value
                // at a helper-computed position.
                if ((data != null ? 48 : 33) != 48) {
                    // The int cast keeps the low 32 bits of the long constant, and the short cast
                    // keeps the low 16 bits of the XORed entry before the key is added.
                    count = (short) ((short) (int) (TargetApi[decryptionStep
                            + (int) (AppOpsManager$OnOpActiveChangedListener ^ 0x42849ed9fe0be9d8L)]
                            ^ 0x42849ed9fe0be9d8L) + (int) (AppComponentFactory ^ 0x42849ed9fe0be9d8L));
                } else {
                    int next = $11 + 83;
                    $10 = next % 128;
                    int parity = next % 2;
                    byte[] bytes = GmsSignatureVerifier.value;
                    // The mask and decryptionStep go to the same helper as the first count lookup,
                    // and its result is the index into value.
                    int mask = AppOpsManager$OnOpActiveChangedListener;
                    int position;
                    try {
                        Object[] args = new Object[2];
                        args[1] = mask;
                        args[0] = decryptionStep;
                        Object method = ReflectionCache.methodCache.get(942361973);
                        if (method == null) {
                            float scale = TypedValue.complexToFloat(0);
                            method = ((Class) ReflectionCache.loadClass((scale > 0.0F ? 1
                                    : scale == 0.0F ? 0 : -1) + 1552,
                                    21 - (byte) KeyEvent.getModifierMetaStateMask(),
                                    (char) (6379 - (ViewConfiguration.getScrollBarSize() >> 8))))
                                    .getMethod("", int.class, int.class);
                            ReflectionCache.methodCache.put(942361973, method);
                        }
                        position = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The byte cast wraps the sum, so this count lies between -128 and 127.
                    count = (byte) ((byte) (int) (bytes[position] ^ 0x42849ed9fe0be9d8L)
                            + (int) (AppComponentFactory ^ 0x42849ed9fe0be9d8L));
                }
            }
            // A count of zero or less skips decoding, and result[0] gets the empty builder's
            // string.
            if (count > 0) {
                int step = $10 + 91;
                $11 = step % 128;
                int parity = step % 2;
                // Start index in the table; the loop below walks downward from here.
                int start = decryptionStep + count - 2 + (int) (AppOpsManager$OnOpActiveChangedListener ^ 0x42849ed9fe0be9d8L);
                int adjust;
                adjusted: {
                    // adjust is 1 on the table path and 0 otherwise, and it moves the start index
                    // by that much.
                    if (useTable != 0) {
                        int counter;
                        Exception error;
                        try {
                            counter = $11;
                        } catch (Exception caught) {
                            error = caught;
                            throw error;
                        }
                        int next = counter + 41;
                        int bucket = next % 128;
                        try {
                            $10 = bucket;
                            int remainder = next % 2;
                            adjust = 1;
                            break adjusted;
                        } catch (Exception caught) {
                            error = caught;
                        }
                        throw error;
                    }
                    adjust = 0;
                }
                byte[] keyBytes;
                try {
                    state.value = start + adjust;
                    int salt = SuppressLint;
                    Object appended;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = salt;
                        args[1] = seed;
                        args[0] = state;
                        // The helper takes (state, salt, seed, builder), and the object it returns
                        // is cast to StringBuilder to receive state.current.
                        Object method = ReflectionCache.methodCache.get(169605454);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 3134,
                                    22 - (ViewConfiguration.getTapTimeout() >> 16),
                                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16)))
                                    .getMethod("", Object.class, int.class, int.class, Object.class);
                            ReflectionCache.methodCache.put(169605454, method);
                        }
                        appended = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((StringBuilder) appended).append(state.current);
                    // Each later character is computed from previous, so it must hold the
                    // character just appended.
                    state.previous = state.current;
                    keyBytes = GmsSignatureVerifier.value;
                } catch (Exception e) {
                    throw e;
                }
                // Makes a copy of value with each byte XORed with the low byte of the long
                // constant.
                if (keyBytes != null) {
                    int size = keyBytes.length;
                    byte[] unmasked = new byte[size];
                    for (int index = 0; index < size; index++) {
                        unmasked[index] = (byte) (int) (keyBytes[index] ^ 0x42849ed9fe0be9d8L);
                    }
                    keyBytes = unmasked;
                }
                int readBytes;
                // readBytes is 1 only when value is non-null and $10 + 37 is odd; it decides which
                // table the loop reads.
                if (keyBytes != null) {
                    int next = $10 + 37;
                    $11 = next % 128;
                    if (next % 2 != 0) {
                        readBytes = 1;
                    } else {
                        readBytes = 0;
                    }
                } else {
                    readBytes = 0;
                }
                // One character is already appended, so starting at 1 adds count - 1 more; with
                // count 3 and state.value s, entries s and s-1 are read.
                state.position = 1;
                while (state.position < count) {
                    if (readBytes != 0) {
                        byte nextByte = (byte) (int) (GmsSignatureVerifier.value[state.value--] ^ 0x42849ed9fe0be9d8L);
                        // The new character is previous plus ((entry + offset) ^ xorKey), wrapped
                        // to 16 bits by the char cast; previous 100, entry 5, offset 0 and xorKey
                        // 0 give 105.
                        state.current = (char) (state.previous
                                + ((byte) (nextByte + decryptionOffset) ^ xorKey));
                    } else {
                        short nextShort = (short) (int) (TargetApi[state.value--] ^ 0x42849ed9fe0be9d8L);
                        state.current = (char) (state.previous
                                + ((short) (nextShort + decryptionOffset) ^ xorKey));
                    }
                    builder.append(state.current);
                    state.previous = state.current;
                    state.position++;
                }
            }
            // Stores the string in the caller's first array slot.
            result[0] = builder.toString();
        } catch (Throwable thrown) {
            // rethrow$ always throws, so this throw only satisfies the compiler.
            throw rethrow$(thrown);
        }
    }

    // Sets the keys and tables used by a().
    static void TargetApi() {
        // Assigns the fixed keys and the byte table that a() reads.
        AppOpsManager$OnOpActiveChangedListener = 890699886;
        AppComponentFactory = -32773712;
        SuppressLint = -872356704;
        value = new byte[]{};
    }

    // Builds a short string from $$a, used as a reflected method name.
    private static void b(int base, short start, int lengthSeed, Object[] result) {
        // b() starts from base * 3 + 116, then adds deltas from $$a starting at index 4 - start *
        // 4.
        int current = base * 3 + 116;
        byte[] source = $$a;
        int cursor = 4 - start * 4;
        // The length is 1 - 2 * lengthSeed, so 0 gives one byte and -1 gives three.
        int length = 1 - lengthSeed * 2;
        byte[] output = new byte[length];
        int last = length - 1;
        int index;
        // A null source only shifts current by cursor; the loop still reads source whenever the
        // length is above one.
        if (source == null) {
            current += cursor++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            // Each output byte is the running sum so far, and the next delta is read only after
            // writing it.
            output[index] = (byte) current;
            if (index == last) {
                // This String constructor uses a high byte of 0, so each byte becomes a char from
                // 0 to 255.
                result[0] = new String(output, 0);
                return;
            }
            index++;
            byte delta = source[cursor];
            cursor++;
            current = delta + current;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without a throws clause; the method
     * returns only by throwing.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
