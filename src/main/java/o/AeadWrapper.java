/*
 * Combines a PrimitiveSet of Aead primitives into a single Aead. wrap hands the set to
 * WrappedAead. WrappedAead encrypts with the set's primary entry and puts that entry's prefix in
 * front of the ciphertext. To decrypt, it first tries entries whose 5-byte prefix matches the
 * start of the ciphertext, then falls back to entries stored under KeyPrefixes.RAW_PREFIX.
 * register adds a new instance to the Registry.
 */
package o;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class AeadWrapper implements PrimitiveWrapper {
    private static final Logger logger = Logger.getLogger(AeadWrapper.class.getName());

    @Override // o.PrimitiveWrapper
    public final Class<Aead> getInputPrimitiveClass() {
        return Aead.class;
    }

    @Override // o.PrimitiveWrapper
    public final Class<Aead> getPrimitiveClass() {
        return Aead.class;
    }

    static final class WrappedAead implements Aead {
        private PrimitiveSet<Aead> primitiveSet;

        public WrappedAead(PrimitiveSet<Aead> primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override // o.Aead
        public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // parts holds the primary entry's prefix (copied, or null when the entry has none)
            // followed by the primary primitive's ciphertext, and both go to ByteArrays.concat in
            // that order.
            byte[][] parts = new byte[2][];
            byte[] prefix = this.primitiveSet.primary.prefix;
            parts[0] = prefix == null ? null : Arrays.copyOf(prefix, prefix.length);
            parts[1] = ((Aead) this.primitiveSet.primary.primitive).encrypt(plaintext, associatedData);
            return ByteArrays.concat(parts);
        }

        @Override // o.Aead
        public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // Only inputs longer than 5 bytes are split here; an 8-byte input gives bytes 0-4 as
            // the lookup prefix and bytes 5-7 as the payload. The lookup key pairs the prefix with
            // a trailing byte of 0, so it matches only entries keyed the same way.
            if (ciphertext.length > 5) {
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] payload = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                List<PrimitiveSet.Entry<Aead>> list = this.primitiveSet.entriesByPrefix.get(new PrimitiveSet.Prefix(prefix,
                        (byte) 0));
                // The first matching entry that decrypts wins. A failure is logged and the next
                // entry is tried, and a missing list counts as empty.
                for (PrimitiveSet.Entry entry : list == null ? Collections.<PrimitiveSet.Entry<Aead>>emptyList() : list) {
                    try {
                        return ((Aead) entry.primitive).decrypt(payload, associatedData);
                    } catch (GeneralSecurityException e) {
                        AeadWrapper.logger.info(new StringBuilder()
                                .append("ciphertext prefix matches a key, but cannot decrypt: ").append(e.toString())
                                .toString());
                    }
                }
            }
            // Reached when no prefixed entry succeeds or the input is 5 bytes or shorter. Raw
            // entries get the whole ciphertext, and their failures are dropped without logging.
            PrimitiveSet<Aead> primitiveSet = this.primitiveSet;
            byte[] rawPrefix = KeyPrefixes.RAW_PREFIX;
            List<PrimitiveSet.Entry<Aead>> list2 = primitiveSet.entriesByPrefix.get(new PrimitiveSet.Prefix(rawPrefix,
                    (byte) 0));
            for (PrimitiveSet.Entry entry : list2 == null ? Collections.<PrimitiveSet.Entry<Aead>>emptyList() : list2) {
                try {
                    return ((Aead) entry.primitive).decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                }
            }
            // Thrown only after every candidate entry has failed.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    AeadWrapper() {
    }

    @Override // o.PrimitiveWrapper
    public final Object wrap(PrimitiveSet primitives) throws GeneralSecurityException {
        return new WrappedAead(primitives);
    }

    public static void register() throws GeneralSecurityException {
        Registry.registerPrimitiveWrapper(new AeadWrapper());
    }
}
