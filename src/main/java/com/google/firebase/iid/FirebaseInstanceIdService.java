/*
 * Runs three tamper checks when the service is created, and otherwise acts as a plain Service that
 * hands out no binder. Class and method names are rebuilt at run time. decryptString builds them
 * from encryptedBytes or encryptedShorts, and the four decode helpers build shorter names from
 * their own byte tables. ReflectionCache loads classes and keeps looked-up Method and Constructor
 * objects under integer keys. onCreate first decrypts the name of a static clock method. Each
 * check then reuses a stored result unless its stored timestamp is -1 or outside a fixed window,
 * in which case it recomputes the result by reflection and stores both back. If a result's two
 * compared values differ, the violation is reported and an exception ends onCreate.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import guard.DecodeState;
import guard.IntegrityReport;
import guard.IntegrityViolation;
import guard.ReflectionCache;

/**
 * All state is static, so every instance and every call to onCreate share the tables, the keys and
 * the ReflectionCache entries filled by earlier calls.
 */
@Deprecated
public class FirebaseInstanceIdService extends Service {
    /**
     * Sixteen-bit table that decryptString reads only when encryptedBytes is null, both for the
     * stored length and for the character loop.
     */
    private static short[] encryptedShorts;
    /**
     * Delta table for decodeConverterName; each step subtracts one entry from the running
     * character value.
     */
    public static final byte[] CONVERTER_BYTES = {};
    public static final int CONVERTER_SEED;
    /**
     * Delta table for decodeReporterName; onCreate also reads fixed positions of it to get the
     * parameters it passes to that helper.
     */
    public static final byte[] REPORTER_BYTES;
    public static final int REPORTER_SEED;
    /**
     * Delta table for decodeFieldName; onCreate reads fixed positions of it for the parameters
     * that name the cached result and timestamp fields.
     */
    public static final byte[] FIELD_BYTES;
    public static final int FIELD_SEED;
    /**
     * Delta table for decodeName; onCreate also takes decodeName's offset, seed and length from
     * fixed positions of this array.
     */
    private static byte[] nameBytes;
    public static final int NAME_SEED;
    /**
     * Paired with startIndex as arguments to a reflected two-int method that yields a table index,
     * and XORed with the long constant to shift read positions inside decryptString.
     */
    private static int indexKey;
    /**
     * Paired with lengthSeed as arguments to the reflected method that yields a string length, and
     * XORed with the long constant when a length is read from a table.
     */
    private static int lengthKey;
    /**
     * Passed as the third argument to the reflected method that produces the first character of
     * each decrypted string.
     */
    private static int value;
    /**
     * Main table for decryptString; the lengths and characters are read from it after XOR with the
     * long constant, and only its null or non-null state picks the byte path over the short path.
     */
    private static byte[] encryptedBytes;

    static {
        CONVERTER_SEED = 202;
        REPORTER_BYTES = new byte[]{};
        REPORTER_SEED = 241;
        FIELD_BYTES = new byte[]{};
        FIELD_SEED = 193;
        nameBytes = new byte[]{};
        NAME_SEED = 192;
        // These keys are mixed with a long constant where they are used. An int XORed with a long
        // is first widened, and the later int cast keeps only the low 32 bits. Where the result is
        // cast to byte, only the low 8 bits of that matter.
        indexKey = -81572571;
        lengthKey = -32773711;
        value = -1598542362;
        encryptedBytes = new byte[]{};
    }

    // Decrypts a string from the encrypted byte or short table into out[0].
    private static void decryptString(int lengthSeed, byte xorKey, int charSeed, int startIndex, short delta,
            Object[] out) {
        // Every Throwable raised inside, including checked ones from reflection, reaches rethrow
        // at the end, so the method needs no throws clause and callers see the original exception
        // type.
        try {
            // DecodeState holds the read position (value), the current and previous characters and
            // the loop counter (count). It is shared with the reflected helper that emits the
            // first character, so the fields must be set in this order.
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int lengthMask = lengthKey;
            int length;
            try {
                // The length comes from a reflected static method called with (lengthSeed,
                // lengthKey). Its Method object is cached under key 942361973, and the start-index
                // lookup below uses the same key, so both calls reach the same method.
                Object[] args = new Object[2];
                args[1] = lengthMask;
                args[0] = lengthSeed;
                Object method = ReflectionCache.cache.get(942361973);
                if (method == null) {
                    // On a cache miss, ReflectionCache.loadClass resolves the class from three
                    // arguments computed from library calls, and the method is looked up with two
                    // int parameters. Changing any of those expressions changes which class is
                    // resolved.
                    method = ((Class) ReflectionCache.loadClass(android.os.Process.getGidForName("") + 1553,
                            22 - (ViewConfiguration.getTouchSlop() >> 8),
                            (char) ((ViewConfiguration.getTapTimeout() >> 16) + 6379)))
                            .getMethod("", int.class, int.class);
                    ReflectionCache.cache.put(942361973, method);
                }
                // invoke is given null as the target, so the looked-up method must be static; the
                // result is unboxed from Integer.
                length = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                // Reflection wraps any exception thrown by the invoked method in an
                // InvocationTargetException. Rethrowing its cause surfaces the original exception,
                // while a Throwable that has no cause, such as a lookup failure, is rethrown
                // unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            int fromTable;
            // A computed length of -1 means the real length is stored in a table. fromTable is
            // also added to the read position computed below, so the two paths start reading one
            // entry apart.
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                // Each byte of the table goes through a reflected one-int method, cached under
                // -241338039, that returns a Byte. The converted copy only decides below whether a
                // byte table exists, because the stored length is then read from encryptedBytes
                // itself.
                byte[] bytes = encryptedBytes;
                if (bytes != null) {
                    int count = bytes.length;
                    byte[] converted = new byte[count];
                    for (int index = 0; index < count; index++) {
                        byte original = bytes[index];
                        byte convertedByte;
                        try {
                            Object[] args = {(int) original};
                            Object method = ReflectionCache.cache.get(-241338039);
                            if (method == null) {
                                int classOffset = 2657 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                int classLength = AndroidCharacter.getMirror('0') - 45;
                                // convertQuartSecToDecDegrees(0) divides zero and yields 0.0, so
                                // the sign expression passes character 0 as the loader's third
                                // argument.
                                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                Class c = (Class) ReflectionCache.loadClass(classOffset, classLength,
                                        (char) (degrees > 0.0 ? 1
                                        : degrees == 0.0 ? 0 : -1));
                                // With length 0, offset -1 and seed 0, decodeConverterName
                                // computes count = 1 - 0 * 2 = 1. It therefore returns a single
                                // character computed from the seed alone and never reads
                                // CONVERTER_BYTES.
                                byte nameLength = (byte) 0;
                                byte nameOffset = (byte) (nameLength - 1);
                                Object[] nameOut = new Object[1];
                                decodeConverterName(nameLength, nameOffset, (byte) (nameOffset + 1), nameOut);
                                // The converter method is looked up with one int parameter,
                                // matching the single boxed int passed to invoke.
                                method = c.getMethod((String) nameOut[0], int.class);
                                ReflectionCache.cache.put(-241338039, method);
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
                    }
                    bytes = converted;
                }
                if (bytes != null) {
                    byte[] table = encryptedBytes;
                    // The table index comes from the same reflected two-int method as the length,
                    // this time called with (startIndex, indexKey).
                    int indexMask = indexKey;
                    int tableIndex;
                    try {
                        Object[] args = new Object[2];
                        args[1] = indexMask;
                        args[0] = startIndex;
                        Object method = ReflectionCache.cache.get(942361973);
                        if (method == null) {
                            // These loader arguments are used only on a cache miss. Once key
                            // 942361973 is filled by the length lookup above, this block is
                            // skipped.
                            int classOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1552;
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            method = ((Class) ReflectionCache.loadClass(classOffset,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 22,
                                    (char) (TextUtils.indexOf("", "", 0) + 6379))).getMethod("", int.class, int.class);
                            ReflectionCache.cache.put(942361973, method);
                        }
                        tableIndex = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The stored entry and lengthKey are each XORed with the long constant and
                    // then added. The byte cast keeps the low 8 bits, so on this path the length
                    // is at most 127, and a result of zero or less produces an empty string.
                    length = (byte) ((byte) (int) (table[tableIndex] ^ 0x42849ed9fe0be9d8L)
                            + (int) (lengthKey ^ 0x42849ed9fe0be9d8L));
                } else {
                    // Without a byte table, the length is read from encryptedShorts at startIndex
                    // shifted by the masked indexKey. The short cast caps it at 32767.
                    length = (short) ((short) (int) (encryptedShorts[startIndex
                            + (int) (indexKey ^ 0x42849ed9fe0be9d8L)] ^ 0x42849ed9fe0be9d8L)
                            + (int) (lengthKey ^ 0x42849ed9fe0be9d8L));
                }
            }
            // A length of zero or less skips all decoding, so out[0] receives the empty builder's
            // string.
            if (length > 0) {
                // Characters are read downward from this position, because the loop decrements
                // state.value after each read. The -2 and fromTable terms place the start relative
                // to startIndex and length.
                state.value = startIndex + length - 2 + (int) (indexKey ^ 0x42849ed9fe0be9d8L) + fromTable;
                int value = FirebaseInstanceIdService.value;
                Object target;
                try {
                    // A reflected static method, cached under 169605454, is called with (state,
                    // charSeed, value, builder). Its return value is cast to StringBuilder and
                    // state.current is appended to it, so that call must leave the first character
                    // in state.current.
                    Object[] args = new Object[4];
                    args[3] = builder;
                    args[2] = value;
                    args[1] = charSeed;
                    args[0] = state;
                    Object method = ReflectionCache.cache.get(169605454);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("", '0', 0) + 3135,
                                22 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                (char) TextUtils.indexOf("", "", 0, 0)))
                                .getMethod("", Object.class, int.class, int.class, Object.class);
                        ReflectionCache.cache.put(169605454, method);
                    }
                    target = ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((StringBuilder) target).append(state.current);
                // previous holds the last character emitted, because each later character is
                // stored as a difference from it.
                state.previous = state.current;
                // This XORed copy is used only to set useBytes; the loop below reads and XORs
                // encryptedBytes directly.
                byte[] bytes = encryptedBytes;
                if (bytes != null) {
                    int count = bytes.length;
                    byte[] converted = new byte[count];
                    for (int index = 0; index < count; index++) {
                        converted[index] = (byte) (int) (bytes[index] ^ 0x42849ed9fe0be9d8L);
                    }
                    bytes = converted;
                }
                int useBytes = bytes != null ? 1 : 0;
                // count starts at 1 because the first character is already in the builder, so the
                // loop emits length - 1 more.
                state.count = 1;
                while (state.count < length) {
                    if (useBytes != 0) {
                        // Each step XORs a byte entry with the constant's low byte, adds delta,
                        // XORs with xorKey and adds the result to the previous character. The char
                        // cast wraps modulo 65536. For example, an XORed entry of 3 with delta 0
                        // and xorKey 0 turns a previous code of 100 into 103.
                        byte next = (byte) (int) (encryptedBytes[state.value--] ^ 0x42849ed9fe0be9d8L);
                        state.current = (char) (state.previous
                                + ((byte) (next + delta) ^ xorKey));
                    } else {
                        // The short path follows the same steps, using 16-bit entries from
                        // encryptedShorts.
                        short next = (short) (int) (encryptedShorts[state.value--]
                                ^ 0x42849ed9fe0be9d8L);
                        state.current = (char) (state.previous
                                + ((short) (next + delta) ^ xorKey));
                    }
                    builder.append(state.current);
                    state.previous = state.current;
                    state.count++;
                }
            }
            // Callers pass a fresh one-element array and read the string back from index 0 right
            // after the call.
            out[0] = builder.toString();
        } catch (Throwable undeclared) {
            // rethrow throws the caught Throwable itself, so callers receive the original
            // exception type, checked or not, rather than a wrapper.
            throw rethrow(undeclared);
        }
    }

    // Builds a name from nameBytes as a running sum of the table bytes.
    private static void decodeName(int offset, byte seed, short length, Object[] out) {
        // index is incremented before each table read, so the first delta used is nameBytes[offset
        // + 5].
        int index = offset + 4;
        // The name has length + 16 characters. For example, length 0 gives 16 characters and uses
        // 15 table entries; a length of -16 or less fails at allocation or at the first write.
        int count = length + 16;
        // The first character code is seed + 97, and each later code adds the next table byte
        // minus 4.
        int current = seed + 97;
        byte[] table = nameBytes;
        byte[] result = new byte[count];
        int position;
        if (table == null) {
            current = index + current - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            // Only the low 8 bits of the running sum are stored, so character codes wrap modulo
            // 256.
            result[position] = (byte) current;
            index++;
            if (next == count) {
                // The two-argument String(byte[], int) constructor uses 0 as every char's high
                // byte. Each byte therefore becomes a char from 0 to 255, with no charset
                // decoding.
                out[0] = new String(result, 0);
                return;
            }
            current = current + table[index] - 4;
            position = next;
        }
    }

    // Builds a field or method name from FIELD_BYTES.
    private static void decodeFieldName(int offset, short length, short seed, Object[] out) {
        // The first character code is seed + 65, and each later code subtracts the next table byte
        // and a further 15.
        int current = seed + 65;
        // The name has length + 5 characters. The onCreate calls that pass length 34 get 39
        // characters built from 38 table reads.
        int count = length + 5;
        byte[] table = FIELD_BYTES;
        // index is incremented before the first read, so the first delta is FIELD_BYTES[61 -
        // offset]. An offset above 61 makes that index negative and the read throws
        // ArrayIndexOutOfBoundsException.
        int index = 60 - offset;
        byte[] result = new byte[count];
        int last = count - 1;
        int position;
        if (table == null) {
            position = 0;
            current = current + -last - 15;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            // The byte cast keeps the low 8 bits of the running value, so the subtraction wraps
            // modulo 256.
            result[position] = (byte) current;
            int next = position + 1;
            // The exit test comes after the write, so exactly count characters are stored. A count
            // of zero fails at that first write, and a negative count fails at allocation.
            if (position == last) {
                // Each byte becomes a char with high byte 0, with no charset applied.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            current = current + -delta - 15;
        }
    }

    // Builds the reporter class and method names from REPORTER_BYTES.
    private static void decodeReporterName(int seed, short length, byte offset, Object[] out) {
        byte[] table = REPORTER_BYTES;
        // Here the table is read before index is incremented, so the first delta is
        // REPORTER_BYTES[77 - offset].
        int index = 77 - offset;
        // The first character code is 118 - seed, and each later code subtracts the next table
        // byte plus 4.
        int current = 118 - seed;
        // The name length is 39 - length, so larger length arguments give shorter names. A length
        // of 39 leaves no room for the first write, and anything larger fails at allocation.
        int count = 39 - length;
        byte[] result = new byte[count];
        int last = count - 1;
        int position;
        if (table == null) {
            int nextIndex = index;
            nextIndex++;
            current = last + -index - 4;
            index = nextIndex;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) current;
            int next = position + 1;
            if (position == last) {
                // Each byte becomes a char with high byte 0, with no charset applied.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            index++;
            position = next;
            current = current + -delta - 4;
        }
    }

    // Builds the name of the byte conversion method from CONVERTER_BYTES.
    private static void decodeConverterName(byte length, byte offset, int seed, Object[] out) {
        // The first character code is seed * 3 + 116, and each later code subtracts one table byte
        // with no extra offset.
        int current = seed * 3 + 116;
        // count = 1 - 2 * length, so only a zero or negative length yields a name. Length 0 gives
        // one character and length -1 gives three, while any positive length fails at allocation.
        int count = 1 - length * 2;
        byte[] table = CONVERTER_BYTES;
        // index is incremented before each read, so the first delta is CONVERTER_BYTES[offset +
        // 5]. It is reached only when count is at least 2.
        int index = offset + 4;
        byte[] result = new byte[count];
        int position;
        if (table == null) {
            position = 0;
            current = count + -current;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) current;
            index++;
            if (next == count) {
                out[0] = new String(result, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            current += -delta;
        }
    }

    /**
     * These four overrides only delegate to Service. The unqualified getBaseContext calls in
     * onCreate go through the override, while super.getResources calls bypass it.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * Returning null means bindService clients get no IBinder. Because the method is final,
     * subclasses cannot change that.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    // Runs three cached integrity checks; a mismatch is reported and then crashes the process.
    @Override
    public void onCreate() {
        // Any Throwable from the checks, including a checked one from reflection, reaches rethrow
        // and leaves onCreate unchanged. super.onCreate is then never called.
        try {
            // The parameters for decrypting the clock class name come from string resources looked
            // up by numeric ID and from library calls. Editing those resources changes the
            // decrypted text.
            int classLengthSeed = super.getResources().getString(2131951894).substring(6, 8).length() - 108;
            byte classXorKey = (byte) (super.getResources().getString(2131951944).substring(0, 3).length() - 3);
            int classCharSeed = TextUtils.indexOf("", "", 0) - 1588839389;
            int classStart = -86549757 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            short classDelta = (short) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            // flag is passed as the final int argument to the third check's reflected method, in
            // both its first call and its retry.
            Integer flag = 1;
            Object[] holder;
            // classHolder and holder refer to the same array, so the name written through holder
            // is read back through classHolder.
            Object[] classHolder = holder = new Object[1];
            decryptString(classLengthSeed, classXorKey, classCharSeed, classStart, classDelta, holder);
            String timeClassName = (String) classHolder[0];
            ApplicationInfo appInfo;
            try {
                // The class and method that supply ApplicationInfo are named by decodeName, with
                // parameters read from fixed positions of nameBytes. The same lookup is repeated
                // wherever a targetSdkVersion is needed below.
                byte nameOffset = (byte) nameBytes[9];
                byte nameSeed = (byte) nameBytes[25];
                byte nameLength = (byte) -nameBytes[30];
                Object[] nameOut = new Object[1];
                decodeName(nameOffset, nameSeed, nameLength, nameOut);
                Class<?> contextClass = Class.forName((String) nameOut[0]);
                byte methodOffset = (byte) nameBytes[59];
                byte methodSeed = (byte) -nameBytes[5];
                byte methodLength = (byte) nameBytes[56];
                Object[] methodOut = new Object[1];
                decodeName(methodOffset, methodSeed, methodLength, methodOut);
                // getMethod and invoke are given null parameter and argument arrays, which
                // reflection treats as empty. The method runs on this service and its result is
                // cast to ApplicationInfo.
                appInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // targetSdkVersion feeds the length seed, so the decrypted clock method name depends
            // on the target SDK declared by the installed app.
            int methodLengthSeed = appInfo.targetSdkVersion - 140;
            byte methodXorKey = (byte) (super.getResources().getString(2131951908).substring(0, 10).codePointAt(0) - 70);
            ApplicationInfo appInfoAgain;
            try {
                byte nameOffset = (byte) nameBytes[9];
                byte nameSeed = (byte) nameBytes[25];
                byte nameLength = (byte) -nameBytes[30];
                Object[] nameOut = new Object[1];
                decodeName(nameOffset, nameSeed, nameLength, nameOut);
                Class<?> contextClass = Class.forName((String) nameOut[0]);
                byte methodOffset = (byte) nameBytes[59];
                byte methodSeed = (byte) -nameBytes[5];
                byte methodLength = (byte) nameBytes[56];
                Object[] methodOut = new Object[1];
                decodeName(methodOffset, methodSeed, methodLength, methodOut);
                appInfoAgain = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // This char seed also depends on targetSdkVersion, so changing the target SDK changes
            // both decryption inputs for the clock method.
            int methodCharSeed = appInfoAgain.targetSdkVersion - 1588839419;
            int methodStart = -86549735 - KeyEvent.keyCodeFromString("");
            short methodDelta = (short) (super.getResources().getString(2131952032).substring(0, 4).length() - 4);
            Object[] methodHolder = new Object[1];
            decryptString(methodLengthSeed, methodXorKey, methodCharSeed, methodStart, methodDelta, methodHolder);
            // The two decrypted names must identify a static, parameterless method that returns a
            // Long. Every check uses it as the clock for its cache window and for the timestamp it
            // stores.
            String timeMethodName = (String) methodHolder[0];
            // Each check is a labeled block. Leaving the refresh label forces a recompute, leaving
            // the result-ready label reuses a stored result, and leaving the outer label means no
            // context was found, which skips this check with no comparison.
            firstCheck: {
                Object[] result;
                firstResultReady: {
                    firstRefresh: {
                        try {
                            // The stored timestamp is a static long field of a class that
                            // ReflectionCache loads. Color.green(0) is 0, so the first loader
                            // argument is 1932, and the field name comes from decodeFieldName.
                            Class c = (Class) ReflectionCache.loadClass(1932 - Color.green(0),
                                    KeyEvent.normalizeMetaState(0) + 63, (char) View.resolveSizeAndState(0, 0, 0));
                            byte offset = (byte) -FIELD_BYTES[29];
                            byte length = (byte) -FIELD_BYTES[24];
                            byte seed = (byte) FIELD_BYTES[27];
                            Object[] fieldOut = new Object[1];
                            decodeFieldName(offset, length, seed, fieldOut);
                            long cachedTime = c.getField((String) fieldOut[0]).getLong(null);
                            // -1 marks a result that was never computed and forces a refresh.
                            if (cachedTime == -1L) {
                                break firstRefresh;
                            }
                            // A stored result older than 1932 units of the reflected clock is
                            // recomputed. For example, a stored time of 10000 is reused until the
                            // clock passes 11932.
                            if (cachedTime + 1932L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break firstRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // convertQuartSecToDecDegrees(0) is 0.0, so the offset is 1932 + 0, the
                        // same as the timestamp holder above.
                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class c = (Class) ReflectionCache.loadClass((degrees > 0.0 ? 1
                                : degrees == 0.0 ? 0 : -1) + 1932,
                                62 - ImageFormat.getBitsPerPixel(0), (char) Color.alpha(0));
                        byte seed = (byte) FIELD_BYTES[38];
                        Object[] fieldOut = new Object[1];
                        decodeFieldName((byte) 57, (byte) 34, seed, fieldOut);
                        // On reuse, the result array written by an earlier refresh is read from a
                        // static field and control jumps straight to the comparison.
                        result = (Object[]) c.getField((String) fieldOut[0]).get(null);
                        break firstResultReady;
                    }
                    // The refresh prefers this service's base context, which is null before
                    // attachBaseContext has run. In that case a Context is taken from a static
                    // parameterless method whose class and name are decrypted here.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int appClassLengthSeed = View.resolveSize(0, 0) - 106;
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        byte appClassXorKey = (byte) (-1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                        ApplicationInfo seedInfo;
                        try {
                            byte nameOffset = (byte) nameBytes[9];
                            byte nameSeed = (byte) nameBytes[25];
                            byte nameLength = (byte) -nameBytes[30];
                            Object[] nameOut = new Object[1];
                            decodeName(nameOffset, nameSeed, nameLength, nameOut);
                            Class<?> contextClass = Class.forName((String) nameOut[0]);
                            byte methodOffset = (byte) nameBytes[59];
                            byte methodSeed = (byte) -nameBytes[5];
                            byte methodLength = (byte) nameBytes[56];
                            Object[] methodOut = new Object[1];
                            decodeName(methodOffset, methodSeed, methodLength, methodOut);
                            seedInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // This char seed and the delta below both come from targetSdkVersion of
                        // separately fetched ApplicationInfo objects.
                        int appClassCharSeed = seedInfo.targetSdkVersion - 1588839423;
                        int appClassStart = super.getResources().getString(2131952338).substring(0, 4).length() - 86549724;
                        ApplicationInfo deltaInfo;
                        try {
                            byte nameOffset = (byte) nameBytes[9];
                            byte nameSeed = (byte) nameBytes[25];
                            byte nameLength = (byte) -nameBytes[30];
                            Object[] nameOut = new Object[1];
                            decodeName(nameOffset, nameSeed, nameLength, nameOut);
                            Class<?> contextClass = Class.forName((String) nameOut[0]);
                            byte methodOffset = (byte) nameBytes[59];
                            byte methodSeed = (byte) -nameBytes[5];
                            byte methodLength = (byte) nameBytes[56];
                            Object[] methodOut = new Object[1];
                            decodeName(methodOffset, methodSeed, methodLength, methodOut);
                            deltaInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        short appClassDelta = (short) (deltaInfo.targetSdkVersion - 34);
                        Object[] appClassOut = new Object[1];
                        decryptString(appClassLengthSeed, appClassXorKey, appClassCharSeed, appClassStart, appClassDelta,
                                appClassOut);
                        Class<?> c = Class.forName((String) appClassOut[0]);
                        int appMethodLengthSeed = super.getResources()
                                .getString(com.google.firebase.R.string.status_bar_notification_info_overflow)
                                .substring(1, 3).codePointAt(1) - 163;
                        byte appMethodXorKey = (byte) TextUtils.getOffsetAfter("", 0);
                        int appMethodCharSeed = -1588839387 - View.MeasureSpec.getMode(0);
                        int appMethodStart = getPackageName().length() - 86549715;
                        short appMethodDelta = (short) ExpandableListView.getPackedPositionGroup(0L);
                        Object[] appMethodOut = new Object[1];
                        decryptString(appMethodLengthSeed, appMethodXorKey, appMethodCharSeed, appMethodStart,
                                appMethodDelta, appMethodOut);
                        // invoke with a null target calls the decrypted method statically, and its
                        // return value is cast to Context.
                        baseContext = (Context) c.getMethod((String) appMethodOut[0]).invoke(null, null);
                    }
                    // Any context found is replaced by its application context, and a null
                    // application context skips the check just as a missing context does.
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break firstCheck;
                    }
                    Object checker;
                    try {
                        Object[] args = {baseContext};
                        // The checker is built through a constructor that takes a Context, cached
                        // under -1535331068. complexToFraction(0, 0, 0) is 0, so its sign term
                        // leaves the loader length at 63.
                        Object constructor = ReflectionCache.cache.get(-1535331068);
                        if (constructor == null) {
                            int classOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1932;
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            constructor = ((Class) ReflectionCache.loadClass(classOffset,
                                    63 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                                    (char) ExpandableListView.getPackedPositionGroup(0L)))
                                    .getDeclaredConstructor(Context.class);
                            ReflectionCache.cache.put(-1535331068, constructor);
                        }
                        checker = ((Constructor) constructor).newInstance(args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int instanceKey;
                    try {
                        // instanceKey is an int returned by a reflected static method that takes
                        // this service as an Object. Its class and method names come from
                        // decodeName with parameters from nameBytes.
                        Object[] callArgs = {this};
                        byte nameSeed = (byte) nameBytes[32];
                        byte nameLength = (byte) nameBytes[25];
                        Object[] nameOut = new Object[1];
                        decodeName(36, nameSeed, nameLength, nameOut);
                        Class<?> c = Class.forName((String) nameOut[0]);
                        byte methodOffset = (byte) (nameBytes[35] - 1);
                        byte methodSeed = (byte) (nameBytes[32] - 1);
                        byte methodLength = (byte) nameBytes[25];
                        Object[] methodOut = new Object[1];
                        decodeName(methodOffset, methodSeed, methodLength, methodOut);
                        instanceKey = (Integer) c.getMethod((String) methodOut[0], Object.class).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The checker's one-int method, cached under 1323876594, is called with
                        // instanceKey and returns the result array compared below.
                        Object[] args = {instanceKey};
                        Object method = ReflectionCache.cache.get(1323876594);
                        if (method == null) {
                            int classOffset = 1931 - ExpandableListView.getPackedPositionChild(0L);
                            int classLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 63;
                            long elapsed = SystemClock.elapsedRealtime();
                            Class c = (Class) ReflectionCache.loadClass(classOffset, classLength,
                                    (char) (1 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)));
                            // length copies offset, and the seed ORs 0x35 into it, so the single
                            // entry FIELD_BYTES[38] sets all three decodeFieldName parameters.
                            byte offset = (byte) FIELD_BYTES[38];
                            byte length = (byte) offset;
                            Object[] nameOut = new Object[1];
                            decodeFieldName(offset, length, (byte) (length | 0x35), nameOut);
                            method = c.getMethod((String) nameOut[0], int.class);
                            ReflectionCache.cache.put(1323876594, method);
                        }
                        result = (Object[]) ((Method) method).invoke(checker, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The fresh result is written to the same static field the reuse path reads.
                    // The clock value is then written to the timestamp field, which starts a new
                    // 1932-unit window.
                    Class c = (Class) ReflectionCache.loadClass(View.resolveSize(0, 0) + 1932,
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 63,
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                    byte seed = (byte) FIELD_BYTES[38];
                    Object[] fieldOut = new Object[1];
                    decodeFieldName((byte) 57, (byte) 34, seed, fieldOut);
                    c.getField((String) fieldOut[0]).set(null, result);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = currentTime;
                    // AudioTrack.getMaxVolume() returns 1.0, so the offset is 1933 - 1 = 1932,
                    // matching the timestamp holder read at the start of this check.
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class timeHolder = (Class) ReflectionCache.loadClass(1933
                            - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 63 - Color.red(0),
                            (char) (KeyEvent.getMaxKeyCode() >> 16));
                    byte[] table = FIELD_BYTES;
                    byte timeOffset = (byte) -table[29];
                    byte timeLength = (byte) -table[24];
                    byte timeSeed = (byte) table[27];
                    Object[] timeOut = new Object[1];
                    decodeFieldName(timeOffset, timeLength, timeSeed, timeOut);
                    timeHolder.getField((String) timeOut[0]).set(null, now);
                }
                // result[1] and result[0] each hold an int array, and only their first elements
                // are compared; result[2] is cast to String when they differ.
                int expectedValue = ((int[]) result[1])[0];
                int actualValue = ((int[]) result[0])[0];
                if (actualValue != expectedValue) {
                    new ArrayList<>().add((String) result[2]);
                    // The third constructor argument distinguishes the checks: 256 here, and 128
                    // and 64 in the later ones.
                    IntegrityViolation violation = new IntegrityViolation(actualValue, expectedValue, 256);
                    try {
                        Object[] reportArgs = {violation};
                        // The reporter class and its static method are both named by
                        // decodeReporterName, with parameters from REPORTER_BYTES positions. The
                        // method takes an IntegrityReport, and the violation is passed as that
                        // argument.
                        byte seed = (byte) REPORTER_BYTES[55];
                        byte length = (byte) -REPORTER_BYTES[41];
                        byte offset = (byte) REPORTER_BYTES[88];
                        Object[] nameOut = new Object[1];
                        decodeReporterName(seed, length, offset, nameOut);
                        Class<?> c = Class.forName((String) nameOut[0]);
                        byte methodSeed = (byte) REPORTER_BYTES[88];
                        byte methodLength = (byte) REPORTER_BYTES[40];
                        byte methodOffset = (byte) -REPORTER_BYTES[11];
                        Object[] methodOut = new Object[1];
                        decodeReporterName(methodSeed, methodLength, methodOffset, methodOut);
                        c.getMethod((String) methodOut[0], IntegrityReport.class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // actualValue * (actualValue - 1) is a product of consecutive ints and is even
                    // even after overflow, so the index is 0 - 1 = -1. The access throws
                    // ArrayIndexOutOfBoundsException before Toast runs. A negative actualValue
                    // fails earlier at allocation, and zero fails at values[-1].
                    int[] values = new int[actualValue];
                    int last = actualValue - 1;
                    values[last] = 1;
                    Toast.makeText(null, values[actualValue * last % 2 - 1], 1).show();
                }
            }
            // The second check has the same structure, with a 2031-unit window and violation code
            // 128. Its result comes from a static method rather than a checker instance.
            secondCheck: {
                Object[] result;
                secondResultReady: {
                    secondRefresh: {
                        try {
                            Class c = (Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout()
                                    >> 16) + 2380, KeyEvent.normalizeMetaState(0) + 3,
                                    (char) TextUtils.getOffsetAfter("", 0));
                            byte offset = (byte) -FIELD_BYTES[29];
                            byte length = (byte) -FIELD_BYTES[24];
                            byte seed = (byte) FIELD_BYTES[27];
                            Object[] fieldOut = new Object[1];
                            decodeFieldName(offset, length, seed, fieldOut);
                            long cachedTime = c.getField((String) fieldOut[0]).getLong(null);
                            if (cachedTime == -1L) {
                                break secondRefresh;
                            }
                            // With a 2031-unit window, a stored time of 10000 is reused until the
                            // clock passes 12031.
                            if (cachedTime + 2031L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // TextUtils.lastIndexOf on an empty string finds nothing and returns -1,
                        // so the offset is 2379 + 1 = 2380.
                        Class c = (Class) ReflectionCache.loadClass(2379 - TextUtils.lastIndexOf("", '0'),
                                3 - View.MeasureSpec.getSize(0), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        byte offset = (byte) FIELD_BYTES[38];
                        byte length = (byte) offset;
                        Object[] fieldOut = new Object[1];
                        decodeFieldName(offset, length, (byte) (length | 0x35), fieldOut);
                        result = (Object[]) c.getField((String) fieldOut[0]).get(null);
                        break secondResultReady;
                    }
                    // If the base context is null, the fallback decrypts its class and method
                    // names with resource-, package-name- and SDK-derived parameters of its own.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int appClassLengthSeed = super.getResources().getString(2131951944).substring(0, 3).codePointAt(1) - 174;
                        byte appClassXorKey = (byte) (super.getResources().getString(2131951894).substring(6, 8).length() - 2);
                        int appClassStart = -86549720 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        short appClassDelta = (short) Color.alpha(0);
                        Object[] appClassOut = new Object[1];
                        decryptString(appClassLengthSeed, appClassXorKey, -1588839389, appClassStart, appClassDelta,
                                appClassOut);
                        Class<?> c = Class.forName((String) appClassOut[0]);
                        // The code point and length of the package name feed these parameters, so
                        // renaming the package changes the decrypted method name.
                        int appMethodLengthSeed = getPackageName().codePointAt(7) - 215;
                        byte appMethodXorKey = (byte) (getPackageName().length() - 21);
                        int appMethodCharSeed = KeyEvent.keyCodeFromString("") - 1588839387;
                        int appMethodStart = getPackageName().length() - 86549715;
                        ApplicationInfo deltaInfo;
                        try {
                            byte nameOffset = (byte) nameBytes[9];
                            byte nameSeed = (byte) nameBytes[25];
                            byte nameLength = (byte) -nameBytes[30];
                            Object[] nameOut = new Object[1];
                            decodeName(nameOffset, nameSeed, nameLength, nameOut);
                            Class<?> contextClass = Class.forName((String) nameOut[0]);
                            byte methodOffset = (byte) nameBytes[59];
                            byte methodSeed = (byte) -nameBytes[5];
                            byte methodLength = (byte) nameBytes[56];
                            Object[] methodOut = new Object[1];
                            decodeName(methodOffset, methodSeed, methodLength, methodOut);
                            deltaInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        short appMethodDelta = (short) (deltaInfo.targetSdkVersion - 34);
                        Object[] appMethodOut = new Object[1];
                        decryptString(appMethodLengthSeed, appMethodXorKey, appMethodCharSeed, appMethodStart,
                                appMethodDelta, appMethodOut);
                        baseContext = (Context) c.getMethod((String) appMethodOut[0]).invoke(null, null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break secondCheck;
                    }
                    int instanceKey;
                    try {
                        Object[] callArgs = {this};
                        byte nameSeed = (byte) nameBytes[32];
                        byte nameLength = (byte) nameBytes[25];
                        Object[] nameOut = new Object[1];
                        decodeName(36, nameSeed, nameLength, nameOut);
                        Class<?> c = Class.forName((String) nameOut[0]);
                        byte methodOffset = (byte) (nameBytes[35] - 1);
                        byte methodSeed = (byte) (nameBytes[32] - 1);
                        byte methodLength = (byte) nameBytes[25];
                        Object[] methodOut = new Object[1];
                        decodeName(methodOffset, methodSeed, methodLength, methodOut);
                        instanceKey = (Integer) c.getMethod((String) methodOut[0], Object.class).invoke(null, callArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // No checker object is created here. A static method taking (Context,
                        // int), cached under -1774176, returns the result directly, and its name
                        // comes from the same decodeFieldName call that names the first check's
                        // result field.
                        Object[] args = new Object[2];
                        args[1] = instanceKey;
                        args[0] = baseContext;
                        Object method = ReflectionCache.cache.get(-1774176);
                        if (method == null) {
                            int classOffset = 2380 - TextUtils.getOffsetAfter("", 0);
                            int classLength = 3 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                            long elapsed = SystemClock.elapsedRealtime();
                            Class c = (Class) ReflectionCache.loadClass(classOffset, classLength,
                                    (char) ((elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 1));
                            byte seed = (byte) FIELD_BYTES[38];
                            Object[] nameOut = new Object[1];
                            decodeFieldName((byte) 57, (byte) 34, seed, nameOut);
                            method = c.getMethod((String) nameOut[0], Context.class, int.class);
                            ReflectionCache.cache.put(-1774176, method);
                        }
                        result = (Object[]) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Color.rgb(0, 0, 0) is -16777216, so the char argument -16777216 -
                    // Color.rgb(0, 0, 0) is 0.
                    Class c = (Class) ReflectionCache.loadClass(2380
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16), 51 - AndroidCharacter.getMirror('0'),
                            (char) (-16777216 - Color.rgb(0, 0, 0)));
                    byte offset = (byte) FIELD_BYTES[38];
                    byte length = (byte) offset;
                    Object[] fieldOut = new Object[1];
                    decodeFieldName(offset, length, (byte) (length | 0x35), fieldOut);
                    // Storing the result and then the clock value renews the 2031-unit window for
                    // the next onCreate.
                    c.getField((String) fieldOut[0]).set(null, result);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = currentTime;
                    // elapsedRealtimeNanos is positive on a running device, so its sign term makes
                    // the offset 2379 + 1 = 2380.
                    long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                    Class timeHolder = (Class) ReflectionCache.loadClass((elapsedNanos < 0L ? -1
                            : elapsedNanos == 0L ? 0 : 1) + 2379, 3 - KeyEvent.keyCodeFromString(""),
                            (char) (ViewConfiguration.getJumpTapTimeout() >> 16));
                    byte[] table = FIELD_BYTES;
                    byte timeOffset = (byte) -table[29];
                    byte timeLength = (byte) -table[24];
                    byte timeSeed = (byte) table[27];
                    Object[] timeOut = new Object[1];
                    decodeFieldName(timeOffset, timeLength, timeSeed, timeOut);
                    timeHolder.getField((String) timeOut[0]).set(null, now);
                }
                int expectedValue = ((int[]) result[1])[0];
                int actualValue = ((int[]) result[0])[0];
                if (actualValue != expectedValue) {
                    IntegrityViolation violation = new IntegrityViolation(actualValue, expectedValue, 128);
                    try {
                        Object[] reportArgs = {violation};
                        byte seed = (byte) REPORTER_BYTES[55];
                        // The reporter parameters differ from the first check's, but both decode
                        // through REPORTER_BYTES and must resolve to a static method that takes an
                        // IntegrityReport.
                        byte offset = (byte) -REPORTER_BYTES[78];
                        Object[] nameOut = new Object[1];
                        decodeReporterName(seed, (byte) seed, offset, nameOut);
                        Class<?> c = Class.forName((String) nameOut[0]);
                        byte methodLength = (byte) REPORTER_BYTES[88];
                        byte methodOffset = (byte) REPORTER_BYTES[28];
                        Object[] methodOut = new Object[1];
                        decodeReporterName((byte) 53, methodLength, methodOffset, methodOut);
                        c.getMethod((String) methodOut[0], IntegrityReport.class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The same index expression as in the first check always evaluates to -1, so
                    // the exception leaves onCreate before the third check runs.
                    int[] values = new int[actualValue];
                    int last = actualValue - 1;
                    values[last] = 1;
                    Toast.makeText(null, values[actualValue * last % 2 - 1], 1).show();
                }
            }
            // The third check has no skip label. If no context is found it calls super.onCreate
            // and returns, and every other path compares its result after the block.
            Object[] result;
            thirdResultReady: {
                thirdRefresh: {
                    try {
                        // The window here is 2009 units, and the timestamp field is named from
                        // FIELD_BYTES[27], [61] and [6] rather than the positions used by the
                        // first two checks.
                        Class c = (Class) ReflectionCache.loadClass(1899
                                - (ViewConfiguration.getDoubleTapTimeout() >> 16), TextUtils.indexOf("", "", 0) + 3,
                                (char) (-1 - TextUtils.lastIndexOf("", '0')));
                        byte offset = (byte) FIELD_BYTES[27];
                        byte length = (byte) (FIELD_BYTES[61] + 1);
                        byte seed = (byte) FIELD_BYTES[6];
                        Object[] fieldOut = new Object[1];
                        decodeFieldName(offset, length, seed, fieldOut);
                        long cachedTime = c.getField((String) fieldOut[0]).getLong(null);
                        if (cachedTime == -1L) {
                            break thirdRefresh;
                        }
                        if (cachedTime + 2009L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break thirdRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Color.rgb(0, 0, 0) is -16777216, so the offset is -16777216 + 16779115 =
                    // 1899.
                    int classOffset = Color.rgb(0, 0, 0) + 16779115;
                    int classLength = 3 - ExpandableListView.getPackedPositionType(0L);
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class c = (Class) ReflectionCache.loadClass(classOffset, classLength,
                            (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                    byte offset = (byte) FIELD_BYTES[38];
                    byte length = (byte) offset;
                    Object[] fieldOut = new Object[1];
                    decodeFieldName(offset, length, (byte) (length | 0x35), fieldOut);
                    result = (Object[]) c.getField((String) fieldOut[0]).get(null);
                    break thirdResultReady;
                }
                // The fallback for a null base context decrypts a class and method name as in the
                // earlier checks, with its own parameter sources.
                Context baseContext = getBaseContext();
                if (baseContext == null) {
                    int appClassLengthSeed = -106 - KeyEvent.keyCodeFromString("");
                    byte appClassXorKey = (byte) (getPackageName().length() - 21);
                    int appClassCharSeed = super.getResources().getString(2131952334).substring(0, 4).length() - 1588839393;
                    int appClassStart = getPackageName().codePointAt(9) - 86549819;
                    ApplicationInfo deltaInfo;
                    try {
                        byte nameOffset = (byte) nameBytes[9];
                        byte nameSeed = (byte) nameBytes[25];
                        byte nameLength = (byte) -nameBytes[30];
                        Object[] nameOut = new Object[1];
                        decodeName(nameOffset, nameSeed, nameLength, nameOut);
                        Class<?> contextClass = Class.forName((String) nameOut[0]);
                        byte methodOffset = (byte) nameBytes[59];
                        byte methodSeed = (byte) -nameBytes[5];
                        byte methodLength = (byte) nameBytes[56];
                        Object[] methodOut = new Object[1];
                        decodeName(methodOffset, methodSeed, methodLength, methodOut);
                        deltaInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    short appClassDelta = (short) (deltaInfo.targetSdkVersion - 34);
                    Object[] appClassOut = new Object[1];
                    decryptString(appClassLengthSeed, appClassXorKey, appClassCharSeed, appClassStart, appClassDelta,
                            appClassOut);
                    Class<?> c = Class.forName((String) appClassOut[0]);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int appMethodLengthSeed = -106 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                    byte appMethodXorKey = (byte) TextUtils.getCapsMode("", 0, 0);
                    ApplicationInfo seedInfo;
                    try {
                        byte nameOffset = (byte) nameBytes[9];
                        byte nameSeed = (byte) nameBytes[25];
                        byte nameLength = (byte) -nameBytes[30];
                        Object[] nameOut = new Object[1];
                        decodeName(nameOffset, nameSeed, nameLength, nameOut);
                        Class<?> contextClass = Class.forName((String) nameOut[0]);
                        byte methodOffset = (byte) nameBytes[59];
                        byte methodSeed = (byte) -nameBytes[5];
                        byte methodLength = (byte) nameBytes[56];
                        Object[] methodOut = new Object[1];
                        decodeName(methodOffset, methodSeed, methodLength, methodOut);
                        seedInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int appMethodCharSeed = seedInfo.targetSdkVersion - 1588839421;
                    int appMethodStart = "Vimeo".codePointAt(3) - 86549795;
                    short appMethodDelta = (short) (KeyEvent.getMaxKeyCode() >> 16);
                    Object[] appMethodOut = new Object[1];
                    decryptString(appMethodLengthSeed, appMethodXorKey, appMethodCharSeed, appMethodStart,
                            appMethodDelta, appMethodOut);
                    baseContext = (Context) c.getMethod((String) appMethodOut[0]).invoke(null, null);
                }
                if (baseContext != null) {
                    baseContext = baseContext.getApplicationContext();
                }
                // With no context the comparison cannot run, so this path calls super.onCreate
                // itself and returns, skipping the rest of the method.
                if (baseContext == null) {
                    super.onCreate();
                    return;
                }
                int instanceKey;
                try {
                    Object[] callArgs = {this};
                    byte nameSeed = (byte) nameBytes[32];
                    byte nameLength = (byte) nameBytes[25];
                    Object[] nameOut = new Object[1];
                    decodeName(36, nameSeed, nameLength, nameOut);
                    Class<?> c = Class.forName((String) nameOut[0]);
                    byte methodOffset = (byte) (nameBytes[35] - 1);
                    byte methodSeed = (byte) (nameBytes[32] - 1);
                    byte methodLength = (byte) nameBytes[25];
                    Object[] methodOut = new Object[1];
                    decodeName(methodOffset, methodSeed, methodLength, methodOut);
                    instanceKey = (Integer) c.getMethod((String) methodOut[0], Object.class).invoke(null, callArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The primary name is decrypted from the package name, string resources, a
                // literal's code point and targetSdkVersion, and is passed as the String argument
                // of the call below.
                int primaryLengthSeed = getPackageName().codePointAt(20) - 222;
                byte primaryXorKey = (byte) (super.getResources().getString(2131952320).substring(0, 1).length() - 1);
                int primaryCharSeed = super.getResources().getString(2131952166).substring(2, 3).codePointAt(0) - 1588839424;
                int primaryStart = "GPS".codePointAt(1) - 86549756;
                ApplicationInfo deltaInfo;
                try {
                    byte nameOffset = (byte) nameBytes[9];
                    byte nameSeed = (byte) nameBytes[25];
                    byte nameLength = (byte) -nameBytes[30];
                    Object[] nameOut = new Object[1];
                    decodeName(nameOffset, nameSeed, nameLength, nameOut);
                    Class<?> contextClass = Class.forName((String) nameOut[0]);
                    byte methodOffset = (byte) nameBytes[59];
                    byte methodSeed = (byte) -nameBytes[5];
                    byte methodLength = (byte) nameBytes[56];
                    Object[] methodOut = new Object[1];
                    decodeName(methodOffset, methodSeed, methodLength, methodOut);
                    deltaInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                short primaryDelta = (short) (deltaInfo.targetSdkVersion - 34);
                Object[] primaryOut = new Object[1];
                decryptString(primaryLengthSeed, primaryXorKey, primaryCharSeed, primaryStart, primaryDelta, primaryOut);
                String primaryName = (String) primaryOut[0];
                // The reflected method takes (Context, String, int, int): the context, the
                // decrypted name, instanceKey and flag. It is static and cached under 1638721870.
                try {
                    Object[] args = new Object[4];
                    args[3] = flag;
                    args[2] = instanceKey;
                    args[1] = primaryName;
                    args[0] = baseContext;
                    Object method = ReflectionCache.cache.get(1638721870);
                    if (method == null) {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        Class c = (Class) ReflectionCache.loadClass(1900
                                - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                4 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
                                (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                        byte offset = (byte) FIELD_BYTES[38];
                        byte length = (byte) offset;
                        Object[] nameOut = new Object[1];
                        decodeFieldName(offset, length, (byte) (length | 0x35), nameOut);
                        method = c.getMethod((String) nameOut[0], Context.class, String.class, int.class, int.class);
                        ReflectionCache.cache.put(1638721870, method);
                    }
                    result = (Object[]) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expected = ((int[]) result[1])[0];
                // If the first call's values disagree, the call is repeated with a second
                // decrypted name. That result replaces the first, and it is the one stored and
                // compared after the block.
                if (((int[]) result[0])[0] != expected) {
                    ApplicationInfo lengthInfo;
                    try {
                        byte nameOffset = (byte) nameBytes[9];
                        byte nameSeed = (byte) nameBytes[25];
                        byte nameLength = (byte) -nameBytes[30];
                        Object[] nameOut = new Object[1];
                        decodeName(nameOffset, nameSeed, nameLength, nameOut);
                        Class<?> contextClass = Class.forName((String) nameOut[0]);
                        byte methodOffset = (byte) nameBytes[59];
                        byte methodSeed = (byte) -nameBytes[5];
                        byte methodLength = (byte) nameBytes[56];
                        Object[] methodOut = new Object[1];
                        decodeName(methodOffset, methodSeed, methodLength, methodOut);
                        lengthInfo = (ApplicationInfo) contextClass.getMethod((String) methodOut[0], null).invoke(this, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The secondary name's parameters mix targetSdkVersion, a code point of a
                    // resource string and library calls, like the primary's.
                    int secondaryLengthSeed = lengthInfo.targetSdkVersion - 140;
                    byte secondaryXorKey = (byte) (super.getResources().getString(2131952028).substring(0, 4).codePointAt(3) - 115);
                    int secondaryCharSeed = Color.argb(0, 0, 0, 0) - 1588839389;
                    int secondaryStart = (byte) KeyEvent.getModifierMetaStateMask() - 86549611;
                    short secondaryDelta = (short) (super.getResources().getString(2131952166).substring(2, 3).length() - 1);
                    Object[] secondaryOut = new Object[1];
                    decryptString(secondaryLengthSeed, secondaryXorKey, secondaryCharSeed, secondaryStart,
                            secondaryDelta, secondaryOut);
                    String secondaryName = (String) secondaryOut[0];
                    try {
                        Object[] args = new Object[4];
                        args[3] = flag;
                        args[2] = instanceKey;
                        args[1] = secondaryName;
                        args[0] = baseContext;
                        // The retry uses the same cache key, 1638721870, so after the first call
                        // this lookup is already filled and the loader block is skipped.
                        Object method = ReflectionCache.cache.get(1638721870);
                        if (method == null) {
                            int classOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1899;
                            int classLength = TextUtils.indexOf("", '0') + 4;
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class c = (Class) ReflectionCache.loadClass(classOffset, classLength,
                                    (char) (degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1));
                            byte offset = (byte) FIELD_BYTES[38];
                            byte length = (byte) offset;
                            Object[] nameOut = new Object[1];
                            decodeFieldName(offset, length, (byte) (length | 0x35), nameOut);
                            method = c.getMethod((String) nameOut[0], Context.class, String.class, int.class, int.class);
                            ReflectionCache.cache.put(1638721870, method);
                        }
                        result = (Object[]) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int retryExpected = ((int[]) result[1])[0];
                    int retryActual = ((int[]) result[0])[0];
                }
                // Whichever call ran last supplies the stored result, and the timestamp is renewed
                // as in the other checks. complexToFloat(0) is 0, which keeps the offset at 1899.
                float complexFloat = TypedValue.complexToFloat(0);
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Class c = (Class) ReflectionCache.loadClass((complexFloat > 0.0F ? 1
                        : complexFloat == 0.0F ? 0 : -1) + 1899,
                        (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 4,
                        (char) (KeyEvent.getMaxKeyCode() >> 16));
                byte offset = (byte) FIELD_BYTES[38];
                byte length = (byte) offset;
                Object[] fieldOut = new Object[1];
                decodeFieldName(offset, length, (byte) (length | 0x35), fieldOut);
                c.getField((String) fieldOut[0]).set(null, result);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = currentTime;
                Class timeHolder = (Class) ReflectionCache.loadClass(1899
                        - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        3 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6));
                byte[] table = FIELD_BYTES;
                // These FIELD_BYTES positions match the ones used when the timestamp was read at
                // the start of this check, so the read and the write reach the same field.
                byte timeOffset = (byte) table[27];
                byte timeLength = (byte) (table[61] + 1);
                byte timeSeed = (byte) table[6];
                Object[] timeOut = new Object[1];
                decodeFieldName(timeOffset, timeLength, timeSeed, timeOut);
                timeHolder.getField((String) timeOut[0]).set(null, now);
            }
            int expectedValue = ((int[]) result[1])[0];
            int actualValue = ((int[]) result[0])[0];
            if (actualValue != expectedValue) {
                // Code 64 marks the third check's violation; the report and the forced exception
                // work as in the first check.
                IntegrityViolation violation = new IntegrityViolation(actualValue, expectedValue, 64);
                try {
                    Object[] reportArgs = {violation};
                    byte seed = (byte) REPORTER_BYTES[55];
                    byte length = (byte) -REPORTER_BYTES[41];
                    byte offset = (byte) REPORTER_BYTES[88];
                    Object[] nameOut = new Object[1];
                    decodeReporterName(seed, length, offset, nameOut);
                    Class<?> c = Class.forName((String) nameOut[0]);
                    byte methodSeed = (byte) REPORTER_BYTES[88];
                    byte methodLength = (byte) REPORTER_BYTES[40];
                    byte methodOffset = (byte) -REPORTER_BYTES[11];
                    Object[] methodOut = new Object[1];
                    decodeReporterName(methodSeed, methodLength, methodOffset, methodOut);
                    c.getMethod((String) methodOut[0], IntegrityReport.class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int[] values = new int[actualValue];
                int last = actualValue - 1;
                values[last] = 1;
                Toast.makeText(null, values[actualValue * last % 2 - 1], 1).show();
            }
            // This line is reached only after every check has passed or been skipped, so a failed
            // check prevents Service.onCreate from running.
            super.onCreate();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The body is empty, so calls have no effect unless a subclass overrides the method.
     */
    @Deprecated
    public void onTokenRefresh() {}

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and has no runtime effect, so the original Throwable is
        // thrown unchanged. The declared RuntimeException is never returned; callers write throw
        // rethrow(e) only so the statement ends their control flow.
        throw (T) thrown;
    }
}
