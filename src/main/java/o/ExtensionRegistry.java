/*
 * Keeps a registry of generated extensions keyed by an (object, number) pair, with one lazily
 * created shared instance and a separate EMPTY registry. getInstance uses double-checked locking
 * on a volatile field and creates the instance through CompleteDebugEventEntity.create on first
 * use. The static initializer tries to load a class by name, which yields null when it is absent,
 * then builds EMPTY over an empty map. ObjectIntPair compares its object by reference and computes
 * its hash through a method looked up reflectively, using names built from a byte table.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
    final Map<ObjectIntPair, CompleteDebugEventJsonAdapter.GeneratedExtension<?, ?>> extensionsByKey;
    private static volatile ExtensionRegistry instance = null;
    static final ExtensionRegistry EMPTY;

    private static Class<?> loadExtensionClass() {
        try {
            return Class.forName("androidx.datastore.preferences.protobuf.Extension");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static ExtensionRegistry getInstance() {
        ExtensionRegistry instance = ExtensionRegistry.instance;

        // The first read skips locking once the instance exists; the second read inside the lock
        // stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (ExtensionRegistry.class) {
                instance = ExtensionRegistry.instance;

                if (instance == null) {
                    instance = CompleteDebugEventEntity.create();
                    // Published only after creation finishes; the volatile write makes the fully
                    // built object visible to threads that never take the lock.
                    ExtensionRegistry.instance = instance;
                }
            }
        }

        return instance;
    }

    ExtensionRegistry() {
        this.extensionsByKey = new HashMap<ObjectIntPair, CompleteDebugEventJsonAdapter.GeneratedExtension<?, ?>>();
    }

    /**
     * The byte parameter only tells this constructor apart from the package-private one; it backs
     * EMPTY with an immutable empty map, so EMPTY accepts no entries.
     */
    private ExtensionRegistry(final byte b) {
        this.extensionsByKey = Collections.emptyMap();
    }

    static {
        loadExtensionClass();
        EMPTY = new ExtensionRegistry((byte) 0);
    }

    static final class ObjectIntPair {
        private static byte[] encoded;
        private final Object object;
        private final int number;
        public static final int SEED;

        /**
         * Multiplies the reflectively computed hash of object by 65535 and adds number; a hash of
         * 2 with number 3 gives 131070 + 3 = 131073, and larger values wrap silently on int
         * overflow.
         */
        @Override
        public final int hashCode() {
            try {
                Object o = this.object;
                int i;
                // The hash function is resolved reflectively from encoded class and method names
                try {
                    Object[] array = {o};
                    // Decoder arguments come from the table entry at index 5, so changing the
                    // table changes which class and method get resolved.
                    byte b = (byte) (ObjectIntPair.encoded[5] + 1);
                    byte b2 = (byte) b;
                    Object[] array2 = new Object[1];
                    decode(b, b2, (byte) b2, array2);
                    Class<?> forName = Class.forName((String) array2[0]);
                    byte b3 = (byte) -ObjectIntPair.encoded[5];
                    byte b4 = (byte) -ObjectIntPair.encoded[5];
                    Object[] array3 = new Object[1];
                    decode(b3, (byte) (b3 - 1), b4, array3);
                    i = (Integer) forName.getMethod((String) array3[0], Object.class).invoke(null, array);
                } catch (Throwable cause) {
                    if (cause.getCause() != null) {
                        throw cause.getCause();
                    }
                    throw cause;
                }
                return i * 65535 + this.number;
            } catch (Throwable t) {
                // Rethrows checked throwables without declaring them; this call never returns
                // normally.
                throw sneakyThrow(t);
            }
        }

        ObjectIntPair(final Object object, final int number) {
            this.object = object;
            this.number = number;
        }

        @Override
        public final boolean equals(final Object o) {
            if (!(o instanceof ObjectIntPair)) {
                return false;
            }
            final ObjectIntPair objectIntPair = (ObjectIntPair) o;
            // The object is compared by reference, not by equals, so two equal but distinct
            // objects form different keys; number must match as well.
            return this.object == objectIntPair.object && this.number == objectIntPair.number;
        }

        // Builds a string from the encoded table by accumulating byte deltas
        private static void decode(final short n, final int n2, final short n3, final Object[] array) {
            // Output length is 16 minus three times n2, and table reading starts at index 19 minus
            // 15 times n.
            final int n4 = 16 - n2 * 3;
            int n5 = 19 - n * 15;
            final int n6 = 106 - n3;
            final byte[] encoded = ObjectIntPair.encoded;
            final byte[] array2 = new byte[n4];
            int i = n4 - 1;
            decoding:
            {
                int j;
                int n7;
                int k;
                if (encoded == null) {
                    j = n6;
                    n7 = 0;
                    k = i;
                } else {
                    // The first byte comes straight from n3; each later byte is the running value
                    // plus the next table entry plus 2.
                    array2[0] = (byte) n6;
                    n7 = 1;
                    if (0 == i) {
                        break decoding;
                    }
                    j = encoded[n5];
                    k = i;
                    i = n6;
                }
                while (true) {
                    n5++;
                    final int n8 = n7;
                    i = i + j + 2;
                    array2[n8] = (byte) i;
                    n7 = n8 + 1;
                    if (n8 == k) {
                        break;
                    }
                    j = encoded[n5];
                }
            }
            // The hibyte constructor with 0 maps each byte to exactly one char.
            array[0] = new String(array2, 0);
        }

        static {
            encoded = new byte[]{106, 33, 58, -40, -7, -1, 7, 4, -13, 9, 3, -51, 23, 16, -13, -39, 42, -13, -1, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 36, -8, -1, -17, 6};
            SEED = 106;
        }

        /**
         * Erasure turns the cast to T into a no-op, so any throwable escapes unchecked; the
         * RuntimeException return type lets callers write throw sneakyThrow(t).
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
