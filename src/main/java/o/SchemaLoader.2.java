/*
 * Supplies two SchemaFactory instances: DEFAULT_FACTORY, a DefaultSchemaFactory, and
 * LOADED_FACTORY, created reflectively from a class name that unpack decrypts out of packed int
 * blocks using keyTable. The static initializer must fill keyTable before calling loadFactory,
 * since unpack clones it. getLoadedFactory turns a failed load into an IllegalStateException,
 * while loadFactory itself reports failure only as null. previousState and currentState are shared
 * static counters, each updated modulo 128 on every call.
 */
package o;

import android.view.View;

final class SchemaLoader {
    // Opaque counters that steer the obfuscated branches below.
    private static int previousState;
    private static int[] keyTable;
    private static final SchemaFactory<?> DEFAULT_FACTORY;
    private static final SchemaFactory<?> LOADED_FACTORY;
    private static int currentState;

    static {
        currentState = 1;
        // Runs before loadFactory because unpack clones keyTable and would fail if it were still
        // null.
        initKeyTable();
        DEFAULT_FACTORY = new DefaultSchemaFactory();
        LOADED_FACTORY = loadFactory();
        int next = previousState + 49;
        currentState = next % 128;
        if ((next % 2 == 0 ? 99 : 44) == 99) {
            try {
                int failure = 62 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    SchemaLoader() {
        super();
    }

    /** Instantiates the schema factory whose class name is stored encrypted; null if it cannot be loaded. */
    private static SchemaFactory<?> loadFactory() {
        // The parity of currentState + 43 picks one of two branches over the same encrypted
        // blocks; each result is cast to SchemaFactory, and any Exception, including a missing
        // class or a failed cast, yields null.
        int next = currentState + 43;
        previousState = next % 128;
        int variant = next % 2 != 0 ? 1 : 0;
        try {
            Object instance;
            if (variant != 1) {
                int[] encoded = {389729965, 879706012, -408905254, -1618798242, 1835901846, -828628974, -1122477261,
                        -1922451255, 601377252, -2139204417, 952666678, 989218163, -1516207918, -463733566, 1556536475,
                        580554949, -862644334, -986370139, -1170098842, 1634258735, 1378095802, 1266121932, 97653776,
                        1096736132, -962023064, 430507058, 1664489847, -1058952734, 401471265, 1493639297};
                // View.MeasureSpec.getSize(0) is 0, so 58 of the 60 decrypted chars are kept; 30
                // ints form 15 blocks of four chars.
                int length = 58 - View.MeasureSpec.getSize(0);
                Object[] out = new Object[1];
                SchemaLoader.unpack(encoded, length, out);
                instance = Class.forName(((String) out[0]).intern()).getDeclaredConstructor().newInstance();
            } else {
                int[] encoded = {389729965, 879706012, -408905254, -1618798242, 1835901846, -828628974, -1122477261,
                        -1922451255, 601377252, -2139204417, 952666678, 989218163, -1516207918, -463733566, 1556536475,
                        580554949, -862644334, -986370139, -1170098842, 1634258735, 1378095802, 1266121932, 97653776,
                        1096736132, -962023064, 430507058, 1664489847, -1058952734, 401471265, 1493639297};
                // getSize(1) is 1, so this branch keeps only the first 27 chars.
                int length = View.MeasureSpec.getSize(1) * 27;
                Object[] out = new Object[1];
                SchemaLoader.unpack(encoded, length, out);
                instance = Class.forName(((String) out[0]).intern()).getDeclaredConstructor(new Class[1]).newInstance();
            }
            return (SchemaFactory) instance;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns DEFAULT_FACTORY; the arithmetic around it only moves currentState.
     */
    static SchemaFactory<?> getDefaultFactory() {
        int next = previousState + 103;
        currentState = next % 128;
        int parity = next % 2;
        SchemaFactory factory;
        try {
            factory = SchemaLoader.DEFAULT_FACTORY;
        } catch (Exception e) {
            throw e;
        }
        int check = previousState + 89;
        currentState = check % 128;
        if ((check % 2 == 0 ? 82 : 19) != 19) {
            try {
                int length = ((Object[]) null).length;
                return factory;
            } catch (Throwable e) {
                throw e;
            }
        }
        return factory;
    }

    /**
     * Returns LOADED_FACTORY when loading succeeded; both parity branches test it for null and
     * break out of the labelled block so a null factory reaches the throw at the end.
     */
    static SchemaFactory<?> getLoadedFactory() {
        int next = previousState + 107;
        currentState = next % 128;
        int parity = next % 2;
        missing: {
            SchemaFactory factory;
            if (parity == 0) {
                factory = SchemaLoader.LOADED_FACTORY;
                int present;
                try {
                    int length = ((Object[]) null).length;
                    present = factory != null ? 1 : 0;
                } catch (Throwable e) {
                    throw e;
                }
                if (present == 0) {
                    break missing;
                }
            } else {
                int absent;
                try {
                    factory = SchemaLoader.LOADED_FACTORY;
                    absent = factory == null ? 1 : 0;
                } catch (Exception e) {
                    throw e;
                }
                if (absent == 1) {
                    break missing;
                }
            }
            int check = previousState + 29;
            currentState = check % 128;
            if ((check % 2 == 0 ? 52 : 26) == 52) {
                try {
                    ((SchemaLoader) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
            return factory;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    /** Decrypts the packed blocks with the key table and stores the first {@code length} chars in {@code out[0]}. */
    private static void unpack(int[] encoded, int length, Object[] out) {
        String result;
        // The lock covers CipherState's shared static index and halves, so two unpack calls cannot
        // interleave on them.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            // Two chars per int: 30 ints give 60 chars, so length must not exceed twice the array
            // length or the String constructor throws.
            char[] chars = new char[encoded.length << 1];
            // Works on a clone of keyTable so that whatever prepare does with the array never
            // reaches keyTable.
            int[] keys = (int[]) keyTable.clone();
            CipherState.index = 0;
            while (CipherState.index < encoded.length) {
                block[0] = (char) (encoded[CipherState.index] >> 16);
                block[1] = (char) encoded[CipherState.index];
                block[2] = (char) (encoded[CipherState.index + 1] >> 16);
                block[3] = (char) encoded[CipherState.index + 1];
                CipherState.left = (block[0] << 16) + block[1];
                CipherState.right = (block[2] << 16) + block[3];
                CipherState.prepare(keys);
                for (int round = 0; round < 16; round++) {
                    CipherState.right = CipherState.round(CipherState.left ^= keys[round])
                            ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int leftValue = CipherState.left;
                int rightValue = CipherState.right;
                block[0] = (char) (CipherState.left >>> 16);
                block[1] = (char) CipherState.left;
                block[2] = (char) (CipherState.right >>> 16);
                block[3] = (char) CipherState.right;
                CipherState.prepare(keys);
                chars[CipherState.index << 1] = block[0];
                chars[(CipherState.index << 1) + 1] = block[1];
                chars[(CipherState.index << 1) + 2] = block[2];
                chars[(CipherState.index << 1) + 3] = block[3];
                // Advances by one block of two ints, so the encoded array needs an even length or
                // the read of index + 1 runs past its end.
                CipherState.index += 2;
            }
            result = new String(chars, 0, length);
        }
        out[0] = result;
    }

    /**
     * Replaces the shared table on each call; unpack needs it set first.
     */
    static void initKeyTable() {
        keyTable = new int[]{-1454448701, 2094181643, -933815619, -980967789, -256236802, -1003901578,
                -733707952, 1444682713, 918308610, 1721999829, -2109690684, 1553751766, 231555613, -1627649190,
                1276780352, -1123032093, -1952197504, -1330567895};
    }

    /**
     * Returns Object's identity hash, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
