/*
 * Loads an Impl subclass by a class name built during class initialization and exposes static
 * factories that delegate to Impl for Tag and Extras objects. The static block calls reset to set
 * the key fields, passes character arrays through decrypt to build the name, loads it with
 * Class.forName and constructs it with Impl.DEFAULT_TAG. Load and construction failures are logged
 * rather than thrown: a missing class at FINE, anything else at WARNING. Two static counters,
 * state and index, each stay within 0 to 127 and are recomputed from each other by every public
 * method.
 */
package o;

import android.view.ViewConfiguration;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class ImplLoader {
    /**
     * Key fields mixed into every decoded character; their values come only from reset.
     */
    private static int key;
    private static char keyChar;
    private static long keyLong;
    // Rolling counters advanced by every public call
    private static int state;
    /**
     * Every update takes a value modulo 128, so index and state stay in 0 to 127.
     */
    private static int index;

    static {
        state = 1;
        // Must run before decrypt, because decrypt XORs each output character with key, keyChar
        // and keyLong.
        reset();

        Impl impl;
        Class<?> clazz;
        Throwable throwable;
        Level level = Level.WARNING;

        // Resolve the implementation class from its encoded name
        try {
            char[] values = {};
            char[] chars = {};
            char[] descriptors = {};

            // Both inputs come from runtime values: checksum from the thread id shifted right 22
            // bits, mask from the maximum fling velocity shifted right 16 bits.
            int checksum = android.os.Process.myTid() >> 22;
            char mask = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] cls = new Object[1];
            decrypt(values, checksum, chars, mask, descriptors, cls);
            clazz = Class.forName(((String) cls[0]).intern());
            impl = null;
            throwable = null;
        } catch (ClassNotFoundException e) {
            // A missing class is logged at FINE instead of WARNING; impl and clazz stay null, so
            // the construction step below is skipped.
            level = Level.FINE;
            impl = null;
            clazz = null;
            throwable = e;
        } catch (Throwable t) {
            impl = null;
            clazz = null;
            throwable = t;
        }
        if (clazz != null) {
            state = (index + 105) % 128;
            try {
                if (state % 2 == 0) {
                    Class<? extends Impl> implClass = clazz.asSubclass(Impl.class);
                    Class<?>[] parameterTypes = new Class<?>[0];
                    parameterTypes[1] = Tag.class;
                    impl = (Impl) implClass.getConstructor(parameterTypes).newInstance(Impl.DEFAULT_TAG);
                } else {
                    // Looks up the public constructor that takes a Tag and passes the default tag
                    // to it.
                    impl = (Impl) clazz.asSubclass(Impl.class).getConstructor(Tag.class).newInstance(Impl.DEFAULT_TAG);
                }
            } catch (Throwable throwable1) {
                // Any construction failure is kept for logging instead of escaping class
                // initialization.
                throwable = throwable1;
            }
        }
        if (impl == null) {
            // With no loaded implementation, a plain Impl is built with the default tag; the
            // instance is not stored by this class.
            new Impl(Impl.DEFAULT_TAG);
            index = (state + 119) % 128;
        }
        if (throwable != null) {
            Logger.getLogger(ImplLoader.class.getName()).log(level, "Error during PerfMark.<clinit>", throwable);
        }
    }

    /**
     * Delegates to Impl.createTag; for example, index 0 sets state to 105, then index to (105 +
     * 83) % 128 = 60.
     */
    public static Tag getFactory() {
        state = (index + 105) % 128;
        Tag copyOf = Impl.createTag();
        index = (state + 83) % 128;
        return copyOf;
    }

    public static Tag getDefaultFactory() {
        index = (state + 33) % 128;
        Tag copyOf = Impl.createTag();
        state = (index + 37) % 128;
        if (state % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return copyOf;
    }

    public static Extras getExtras() {
        Extras copyOf;
        state = (index + 99) % 128;
        if (state % 2 != 0) {
            copyOf = Impl.createExtras();
        } else {
            copyOf = Impl.createExtras();
            throw new NullPointerException();
        }
        state = (index + 87) % 128;
        int i = state;
        if (i % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return copyOf;
    }

    private ImplLoader() {
    }

    // Decodes the given characters with the key fields and stores the string in output[0]
    private static void decrypt(char[] values, int checksum, char[] names, char mask, char[] descriptors, Object[] output) {
        // Locked because the loop counter and scratch value are shared static fields of
        // CipherState.
        synchronized (CipherState.lock) {
            // Working copies, so the caller's arrays are left unchanged by the in-place mixing.
            char[] names1 = names.clone();
            char[] chars = values.clone();
            names1[0] = (char) (names1[0] ^ mask);
            chars[2] = (char) (chars[2] + checksum);

            int numChars = descriptors.length;
            char[] result = new char[numChars];

            for (CipherState.index = 0; CipherState.index < numChars; CipherState.index++) {
                // Slots rotate modulo 4; at step 0, indexF is 2 and indexS is 3, so chars[2] is
                // read and slot 3 of both arrays is rewritten.
                int indexF = (CipherState.index + 2) % 4;
                int indexS = (CipherState.index + 3) % 4;

                CipherState.value = (char) ((names1[CipherState.index % 4] * 32718 + chars[indexF]) % Character.MAX_VALUE);
                chars[indexS] = (char) ((names1[indexS] * 32718 + chars[indexF]) / Character.MAX_VALUE);
                names1[indexS] = CipherState.value;
                result[CipherState.index] = (char) (descriptors[CipherState.index] ^ names1[indexS] ^ keyLong ^ key ^ keyChar);
            }
            output[0] = new String(result);
        }
    }

    /**
     * Each sync method only sets state from index and has no other effect.
     */
    public static void syncA() {
        state = (index + 91) % 128;
    }

    public static void syncB() {
        state = (index + 111) % 128;
    }

    public static void syncC() {
        state = (index + 93) % 128;
    }

    public static void readIndex() {
        // Runs the reverse direction of the sync methods, setting index from state.
        index = (state + 97) % 128;
    }

    public static void checkStateA() {
        state = (index + 109) % 128;
        if (state % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    public static void checkStateB() {
        index = (state + 89) % 128;
        int i = index;
        if (i % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Sets the three key fields that decrypt mixes into every character; the static block calls it
     * before decrypt.
     */
    static void reset() {
        keyChar = 0;
        keyLong = 0;
        key = -268888167;
    }
}
