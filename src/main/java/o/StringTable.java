/*
 * Converts byte arrays to strings and checks byte arrays through ByteValidator.Processor.instance.
 * The charset name for conversion is rebuilt on each call from a static character table that the
 * static initializer fills, together with the mode flags, before any method runs. decode locks
 * StringState.lock because it keeps its loop counters in shared StringState fields. The seed
 * updates are arithmetic on position, which this class never reassigns.
 */
package o;

import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class StringTable {

    private static int seed;
    private static int position = 1;
    private static char[] chars;
    private static int shift;
    private static boolean useCharArray;
    private static boolean useBytes;

    public static final byte[] EMPTY;

    public static String decodeString(byte[] byArray) {
        String result;
        try {
            // The shifted term is 0 for any double-tap timeout under 65536 ms, giving an offset of
            // 127 that decode adds to each code byte to pick a table entry.
            int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 127;
            byte[] codes = new byte[5];
            codes[0] = (byte) -123;
            codes[1] = (byte) -124;
            codes[2] = (byte) -125;
            codes[3] = (byte) -126;
            codes[4] = (byte) -127;
            Object[] out = new Object[1];
            // initialize sets useBytes, so decode takes its byte-array branch and never reads the
            // two null arrays.
            decode(null, null, offset, codes, out);
            String charsetName = ((String) out[0]).intern();
            result = new String(byArray, charsetName);
        } catch (UnsupportedEncodingException e) {
            // Thrown only if the rebuilt charset name is not supported by the platform.
            throw new RuntimeException("UTF-8 not supported?", e);
        }
        int n = position + 87;
        seed = n % 128;
        // With position at its initial 1, n is 88, which is even, so the decoded string is
        // returned here.
        if (n % 2 == 0) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static boolean isValid(byte[] byArray) {
        int n = position + 9;
        seed = n % 128;
        int parity = n % 2;
        boolean valid = true;
        // With position at 1, n is 10 and parity is 0, so the check covers the whole array from
        // offset 0.
        if (parity == 0) {
            // Any nonzero result from validate marks the array invalid.
            if (ByteValidator.Processor.instance.validate(byArray, 0, byArray.length) != 0) {
                valid = false;
            }
        } else {
            int length = byArray.length;
            int marker;
            try {
                // This branch validates from offset 1 and turns the outcome into 18 for pass or 87
                // for fail.
                marker = ByteValidator.Processor.instance.validate(byArray, 1, length) == 0 ? 18 : 87;
            } catch (Exception e) {
                throw e;
            }
            if (marker != 18) {
                valid = false;
            }
        }
        int m = position + 115;
        seed = m % 128;
        // m is 116 when position is 1, so this branch is skipped and valid is returned below.
        if (m % 2 != 0) {
            try {
                int i = 30 / 0;
                return valid;
            } catch (Throwable e) {
                throw e;
            }
        }
        return valid;
    }

    public interface Counter {

        int count();

    }

    public interface Holder<T extends Counter> {

        T get();

    }

    // Rebuilds a string by reading the character table in reverse index order.
    private static void decode(final char[] array, final int[] funcName, final int n, final byte[] data, final Object[] res) {
        // The lock stops concurrent decodes from clobbering the shared index and length fields.
        synchronized (StringState.lock) {
            final char[] table = StringTable.chars;
            final int offset = StringTable.shift;
            if (StringTable.useBytes) {
                StringState.length = data.length;
                StringState.index = 0;
                final char[] out = new char[StringState.length];
                while (StringState.index < StringState.length) {
                    // Output slot i reads code data[length-1-i], so the string is built back to
                    // front; each code plus n indexes the table, and shift is subtracted from the
                    // looked-up char.
                    out[StringState.index] = (char)(table[data[StringState.length - 1 - StringState.index] + n] - offset);
                    ++StringState.index;
                }
                res[0] = new String(out);
                return;
            }
            if (StringTable.useCharArray) {
                StringState.length = array.length;
                StringState.index = 0;
                final char[] out = new char[StringState.length];
                while (StringState.index < StringState.length) {
                    // Unlike the byte branch, the char and int branches subtract n from each code
                    // before the table lookup.
                    out[StringState.index] = (char)(table[array[StringState.length - 1 - StringState.index] - n] - offset);
                    ++StringState.index;
                }
                res[0] = new String(out);
                return;
            }
            StringState.length = funcName.length;
            StringState.index = 0;
            final char[] out = new char[StringState.length];
            while (StringState.index < StringState.length) {
                out[StringState.index] = (char)(table[funcName[StringState.length - 1 - StringState.index] - n] - offset);
                ++StringState.index;
            }
            res[0] = new String(out);
        }
    }

    static void initialize() {
        // Both flags are set true, so in decode the byte branch always wins over the char-array
        // branch.
        shift = 26;
        useCharArray = true;
        useBytes = true;
        chars = new char[] { 'o', 'n', '`', 'G', 'R' };
    }

    static {
        try {
            initialize();
        }
        catch (Exception ex) {
            throw ex;
        }
        // EMPTY is a shared zero-length array, assigned after the table is ready.
        EMPTY = new byte[0];
        try {
            ByteBuffer.wrap(StringTable.EMPTY);
        }
        catch (Exception ex) {
            throw ex;
        }
        // position 1 gives n of 8, so seed becomes 8.
        final int n = StringTable.position + 7;
        StringTable.seed = n % 128;
        final int parity = n % 2;
    }
}
