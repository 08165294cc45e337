/*
 * Byte-array helpers built around a charset resolved once at class load. That charset name is
 * decoded from a char array through `decode`, under the shared `DecoderState` lock. The other
 * methods null-check values, validate bytes, turn bytes into text, hash byte arrays, longs and
 * booleans, and merge two builder-backed objects. Most methods also step the two static counters.
 * The counters are only read and written by each other's updates.
 */
package o;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

public final class GeneratedAppGlideModule {

    public GeneratedAppGlideModule() {
    }
    /**
     * XOR key read by decode; the static block that calls initKey comes first in the source, and
     * static initializers run in textual order, so the key is set before the charset block decodes
     * with it.
     */
    private static long key;
    static {
        initKey();
    }
    /**
     * Charset used by toText for every byte-to-text conversion; it is fixed for the life of the
     * class.
     */
    public static final Charset charset;
    public static final byte[] EMPTY_BYTES;
    // Two state counters that only feed each other.
    private static int secondaryState = 0;
    private static int primaryState = 1;

    static {
        // The charset name is held only in encoded form; decode turns it back into text using the
        // seed below and the key.
        char[] encoded = {'\ub107', '\u5a87', '\u6616', '\u73fc', '\u1f6e'};
        int seed = 60288 - TextUtils.indexOf("", '0', 0);
        Object[] output = new Object[1];
        // decode returns through the one-slot output array, so the result is read back from
        // output[0].
        decode(encoded, seed, output);
        Object obj2 = output[0];
        String decoded = (String) obj2;
        Charset forName;
        String charsetName = decoded.intern();
        // An unsupported or illegal name makes Charset.forName throw, which fails initialization
        // of the whole class.
        forName = Charset.forName(charsetName);
        {
            charset = forName;
            Charset.forName("ISO-8859-1");
            {
                EMPTY_BYTES = new byte[0];
                ByteBuffer.wrap(EMPTY_BYTES);
                ByteArrayInput.create(EMPTY_BYTES, 0, 0, false);
            }
        }
        int i = primaryState + 15;
        secondaryState = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Returns obj itself so it can be checked inline; a null obj throws NullPointerException
     * carrying the given message.
     */
    public static <T> T requireNonNull(T obj, String message) {
        int i = primaryState + 71;
        secondaryState = i % 128;
        if (obj == null) {
            throw new NullPointerException(message);
        }
        int j = primaryState + 77;
        secondaryState = j % 128;
        if (j % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return obj;
    }

    /**
     * The result comes entirely from ByteValidator.isValid; the counter arithmetic around it does
     * not change it.
     */
    public static boolean check(byte[] source) {
        int i = secondaryState + 31;
        primaryState = i % 128;
        boolean valid;
        valid = ByteValidator.isValid(source);
        if (i % 2 == 0) {
            ((GeneratedAppGlideModule) null).superHashCode();
        }
        return valid;
    }

    public static String toText(byte[] data) {
        // Decodes with the class-wide charset; bytes that are invalid in that charset are
        // replaced, not rejected, as String(byte[], Charset) does.
        String text = new String(data, charset);
        int i = primaryState + 121;
        secondaryState = i % 128;
        return text;
    }

    public static int hash(byte[] data) {
        int i = secondaryState + 117;
        primaryState = i % 128;
        // The whole array is hashed with its length as the starting value, so data.length must not
        // be null-dereferenced: a null array throws here.
        int hash = hashBytes(data, data.length);
        int j = primaryState + 61;
        secondaryState = j % 128;
        return hash;
    }

    /**
     * Maps a zero hash to 1 so callers never get 0; for example, an empty array starts at length
     * 0, runs no loop steps, and returns 1.
     */
    private static int hashBytes(byte[] data, int length) {
        int hash = 0;
        hash = hashRange(length, data, 0, length);
        if (hash == 0) {
            int i = secondaryState + 97;
            primaryState = i % 128;
            hash = 1;
            int j = secondaryState + 17;
            primaryState = j % 128;
        }
        return hash;
    }


    /**
     * Folds bytes start through start+length-1 as hash*31 plus each signed byte, letting int
     * overflow wrap; both branches apply the same step. For {1, 2} seeded with 2: 2*31+1 = 63,
     * then 63*31+2 = 1955.
     */
    static int hashRange(int hash, byte[] value, int start, int length) {
        int i = secondaryState + 5;
        primaryState = i % 128;
        int index = start;
        while (index < start + length) {
            int j = primaryState + 23;
            secondaryState = j % 128;
            if (j % 2 != 0) {
                hash = hash * 31 + value[index];
                index++;
                continue;
            }
            hash = hash * 31 + value[index];
            index++;
        }
        return hash;
    }

    /**
     * Merges {@code object2} into a builder made from {@code object1} and returns the built result.
     */
    static Object combine(Object object1, Object object2) {
        int i = primaryState + 65;
        secondaryState = i % 128;
        // Both arguments must be ParcelFileDescriptorRewinder$InternalRewinder, or the cast throws
        // ClassCastException.
        Object returnNow = ((ParcelFileDescriptorRewinder$InternalRewinder) object1).toBuilder().mergeFrom((ParcelFileDescriptorRewinder$InternalRewinder) object2).build();
        int j = secondaryState + 125;
        primaryState = j % 128;
        return returnNow;
    }

    /**
     * Decodes the characters with a position-dependent XOR against the seed and the key.
     */
    private static void decode(char[] encoded, int seed, Object[] output) {
        String text;
        // The seed and position live in shared static fields of DecoderState, so the lock keeps
        // two concurrent decodes from overwriting each other's loop position.
        synchronized (DecoderState.lock) {
            DecoderState.seed = seed;
            char[] chars = new char[encoded.length];
            DecoderState.position = 0;
            while (DecoderState.position < encoded.length) {
                // Each char is the encoded char XORed with position times seed and with the key,
                // then cut to its low 16 bits by the char cast.
                chars[DecoderState.position] = (char) (int) (encoded[DecoderState.position]
                        ^ DecoderState.position * DecoderState.seed ^ key);
                DecoderState.position++;
            }
            text = new String(chars);
        }
        output[0] = text;
    }

    /**
     * Returns the input value unchanged.
     */
    static <T> T identity(T value) {
        int i = secondaryState + 11;
        primaryState = i % 128;
        int j = secondaryState + 57;
        primaryState = j % 128;
        Object returnNow = null;
        returnNow = value;
        return (T) returnNow;
    }

    /**
     * Bound for the type parameter of SizedHolder.
     */
    public interface Sized {
        int size();
    }

    static void initKey() {
        GeneratedAppGlideModule.key = 2664082131780284754l;
    }

    /**
     * A random-access List that adds compact, at and isReadOnly to the standard List operations.
     */
    public interface Sequence<E> extends List<E>, RandomAccess {

        void compact();

        Sequence<E> at(int newCapacity);

        boolean isReadOnly();
    }

    public interface Flag {

        boolean isSet();
    }

    public interface SizedHolder<T extends Sized> {
        T get();
    }

    /**
     * Folds the upper and lower halves of the value into an int.
     *
     * @param key the value to hash
     * @return the hash as an int
     */
    public static int hash(long key) {
        int i = primaryState + 57;
        secondaryState = i % 128;
        int j = primaryState + 47;
        secondaryState = j % 128;
        // Folds the high 32 bits onto the low 32; for example, 0x0000000100000002 gives 1 ^ 2 = 3.
        return (int) (key ^ key >>> 32);
    }

    /**
     * Returns 1237 for {@code false}; for {@code true} 1231, or 22920 when the state counter is even.
     *
     * @param bool the boolean to hash
     * @return the hash as an int
     */
    public static int booleanHash(boolean bool) {
        int hash;
        // The counter tested is secondaryState plus 9; with secondaryState at 0 that is 9, which
        // is odd, so true hashes to 1231.
        if (bool) {
            int i = secondaryState + 9;
            primaryState = i % 128;
            if (i % 2 == 0) {
                hash = 22920;
            } else {
                hash = 1231;
            }
        } else {
            hash = 1237;
        }
        int j = secondaryState + 73;
        primaryState = j % 128;
        if (j % 2 != 0) {
            return hash;
        }
        int quotient = 71 / 0;
        return hash;
    }

    private int superHashCode() {
        // Returns Object's own hashCode, skipping the overrides along the way.
        return super.hashCode();
    }
}
