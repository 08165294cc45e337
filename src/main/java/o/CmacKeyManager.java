/*
 * Key manager for CMAC keys. register adds an instance to KeyManagerRegistry. keyFactory supplies
 * a CmacKeyFactory for new keys, parseKey and validateKey read and check stored CmacKey messages,
 * and the constructor's primitive factory turns a CmacKey into an AesCmacKey for the Mac
 * primitive. Validation requires version 0, exactly 32 key bytes and a tag size within the bounds
 * checked in validateParams, and a null params_ falls back to default CmacParams. Most methods
 * also advance the shared static counters sequence and lastSequence, and the branches they take
 * depend on the parity of those counters.
 */
package o;

import android.text.TextUtils;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.security.GeneralSecurityException;

public final class CmacKeyManager extends KeyManagerBase
{
    /**
     * Every update sets this counter to lastSequence plus a constant, modulo 128, so from the
     * static start values it stays within 0..127.
     */
    static int sequence;
    /**
     * CIPHER_KEY_B through CIPHER_KEY_E are set once in the static block and are read only by the
     * mixing rounds in decryptString.
     */
    private static char CIPHER_KEY_B;
    private static char CIPHER_KEY_C;
    private static char CIPHER_KEY_D;
    private static char CIPHER_KEY_E;
    /**
     * Paired with sequence: each update takes sequence plus a constant, modulo 128.
     */
    static int lastSequence;

    // Decodes an obfuscated string literal and stores it in result[0]
    private static void decryptString(final char[] encrypted, final int length, final Object[] result) {
        // DecodeState.index is a static cursor shared by every caller, so the whole pass holds
        // DecodeState.LOCK to keep concurrent calls from moving each other's position.
        final Object lock = DecodeState.LOCK;
        synchronized (lock) {
            final char[] decoded = new char[encrypted.length];
            DecodeState.index = 0;
            final char[] pair = new char[2];
            // Characters are consumed two at a time, so the input length must be even, or the read
            // at index + 1 runs past the end.
            while (DecodeState.index < encrypted.length) {
                pair[0] = encrypted[DecodeState.index];
                pair[1] = encrypted[DecodeState.index + 1];
                int sum = 58224;
                // Each pair goes through 16 rounds. Every round updates the second char from the
                // first, then the first from the updated second, and sum drops by 40503 each time.
                // Compound assignment narrows each result back to a 16-bit char, so the arithmetic
                // wraps.
                for (int i = 0; i < 16; ++i) {
                    pair[1] -= ((pair[0] << 4) + CmacKeyManager.CIPHER_KEY_C ^ (pair[0] + sum ^ (pair[0] >>> 5) + CmacKeyManager.CIPHER_KEY_E));
                    pair[0] -= ((pair[1] << 4) + CmacKeyManager.CIPHER_KEY_D ^ (pair[1] + sum ^ (pair[1] >>> 5) + CmacKeyManager.CIPHER_KEY_B));
                    sum -= 40503;
                }
                decoded[DecodeState.index] = pair[0];
                decoded[DecodeState.index + 1] = pair[1];
                DecodeState.index += 2;
            }
            // Only the first length chars are kept, so length must not exceed the input length.
            result[0] = new String(decoded, 0, length);
        }
    }
    
    @Override
    public final String getTypeUrl() {
        // Starting from the static values (sequence 1), this sets lastSequence to (1 + 81) % 128 =
        // 82.
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 81) % 128;
        final char[] encrypted = new char[0];
        final int length = 49 - TextUtils.getCapsMode("", 0, 0);
        final Object[] result = { null };
        decryptString(encrypted, length, result);
        // Interning gives equal results from repeated calls as one shared String instance.
        final String intern = ((String)result[0]).intern();
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 3) % 128;
        return intern;
    }
    
    @Override
    public final KeyData.KeyMaterialType keyMaterialType() {
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 85) % 128;
        // CMAC key material is reported as symmetric.
        final KeyData.KeyMaterialType symmetric = KeyData.KeyMaterialType.SYMMETRIC;
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 13) % 128;
        int n;
        if (CmacKeyManager.lastSequence % 2 != 0) {
            n = 40;
        }
        else {
            n = 12;
        }
        if (n != 12) {
            ((CmacKeyManager) null).superHashCode();
        }
        return symmetric;
    }
    
    /**
     * Package-level entry for CmacKeyFactory.validateKeyFormat that reaches the private
     * validateParams.
     */
    static void validateParamsBridge(final CmacParams cmacParams) throws GeneralSecurityException {
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 33) % 128;
        validateParams(cmacParams);
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 19) % 128;
        if (CmacKeyManager.lastSequence % 2 != 0) {
            ((CmacKeyManager) null).superHashCode();
        }
    }
    
    @Override
    public final ProtoMessage parseKey(final ProtoBytes bytes) throws InvalidProtocolBufferException {
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 123) % 128;
        int n;
        if (CmacKeyManager.lastSequence % 2 != 0) {
            n = 50;
        }
        else {
            n = 60;
        }
        // Both branches call parseKeyProto with the same bytes, so the parsed key is the same
        // either way.
        final CmacKey parseKeyProto = (n != 50) ? parseKeyProto(bytes) : parseKeyProto(bytes);
        if (n == 50) {
            final int trap = 15 / 0;
        }
        return parseKeyProto;
    }
    
    @Override
    public final void validateKey(final ProtoMessage message) throws GeneralSecurityException {
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 35) % 128;
        boolean b;
        if (CmacKeyManager.lastSequence % 2 != 0) {
            b = true;
        }
        else {
            b = false;
        }
        // The message must be a CmacKey; any other message type fails this cast with
        // ClassCastException.
        validateKeyValue((CmacKey)message);
        if (b) {
            final int n = 93 / 0;
        }
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 115) % 128;
    }
    
    /**
     * The checks run in a fixed order: version, then key length, then params. The first one that
     * fails throws, and the later ones are skipped.
     */
    private static void validateKeyValue(final CmacKey cmacKey) throws GeneralSecurityException {
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 107) % 128;
        // The stored version is checked against 0 through ArgChecks.validateVersion.
        ArgChecks.validateVersion(cmacKey.version_, 0);
        validateKeySizeCheck(cmacKey.keyValue_.size());
        CmacParams defaultInstance;
        // A key stored without params is checked against the default CmacParams, the same fallback
        // that the factory and the primitive factory use.
        if (cmacKey.params_ == null) {
            CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 117) % 128;
            defaultInstance = CmacParams.getDefaultInstance();
            CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 17) % 128;
        }
        else {
            defaultInstance = cmacKey.params_;
        }
        validateParams(defaultInstance);
    }
    
    /**
     * Both parse paths use the empty extension registry, so fields that need a registered
     * extension are not resolved.
     */
    private static CmacKey parseKeyProto(final ProtoBytes bytes) throws InvalidProtocolBufferException {
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 103) % 128;
        int first;
        if (CmacKeyManager.sequence % 2 == 0) {
            first = 70;
        }
        else {
            first = 10;
        }
        CmacKey parseFrom;
        if (first != 10) {
            parseFrom = CmacKey.parseFrom(bytes, ParseRegistry.getEmptyRegistry());
            final int length = ((Object[])null).length;
        }
        else {
            parseFrom = CmacKey.parseFrom(bytes, ParseRegistry.getEmptyRegistry());
        }
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 35) % 128;
        int second;
        if (CmacKeyManager.lastSequence % 2 != 0) {
            second = 80;
        }
        else {
            second = 61;
        }
        if (second == 80) {
            final int length = ((Object[])null).length;
        }
        return parseFrom;
    }
    
    CmacKeyManager() {
        // The primitive factory builds the Mac from the key's bytes wrapped in SecretBytes and the
        // tag size from params, falling back to default params when they are absent.
        super(CmacKey.class, new KeyManagerBase.PrimitiveFactory(Mac.class) {
            @Override
            public final Object createKey(final Object o) throws GeneralSecurityException {
                final CmacKey cmacKey = (CmacKey)o;
                final SecretBytes secretBytes = new SecretBytes(cmacKey.keyValue_.toByteArray());
                CmacParams defaultInstance;
                if (cmacKey.params_ == null) {
                    defaultInstance = CmacParams.getDefaultInstance();
                }
                else {
                    defaultInstance = cmacKey.params_;
                }
                return new AesCmacKey(secretBytes, defaultInstance.tagSize_);
            }
        });
    }
    
    /**
     * A tag size below the lower bound breaks out of the labeled block to the "too short" throw at
     * the end. A size above the upper bound throws "too long" directly, and a size inside both
     * bounds returns normally.
     */
    private static void validateParams(final CmacParams cmacParams) throws GeneralSecurityException {
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 37) % 128;
        tooShort: {
            if (CmacKeyManager.sequence % 2 == 0) {
                if (cmacParams.tagSize_ < 39) {
                    break tooShort;
                }
            }
            else if (cmacParams.tagSize_ < 10) {
                break tooShort;
            }
            CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 63) % 128;
            if (CmacKeyManager.lastSequence % 2 != 0 ? cmacParams.tagSize_ > 121 : cmacParams.tagSize_ > 16) {
                throw new GeneralSecurityException("tag size too long");
            }
            CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 1) % 128;
            if (CmacKeyManager.sequence % 2 == 0) {
                final int n = 0 / 0;
            }
            return;
        }
        throw new GeneralSecurityException("tag size too short");
    }
    
    /**
     * Package-level entry used by CmacKeyFactory; the rule itself is in validateKeySizeCheck.
     */
    static void validateKeySize(final int n) throws GeneralSecurityException {
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 119) % 128;
        validateKeySizeCheck(n);
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 117) % 128;
    }
    
    @Override
    public final KeyManagerBase.KeyFactory<CmacKeyFormat, CmacKey> keyFactory() {
        // A new factory is built on every call, bound to the CmacKeyFormat class.
        final CmacKeyFactory cmacKeyFactory = new CmacKeyFactory(CmacKeyFormat.class);
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 31) % 128;
        if (CmacKeyManager.sequence % 2 == 0) {
            final int n = 81 / 0;
        }
        return cmacKeyFactory;
    }
    
    /**
     * Registers a fresh instance with KeyManagerRegistry; a failure there surfaces as
     * GeneralSecurityException before the counters are touched.
     */
    public static void register() throws GeneralSecurityException {
        KeyManagerRegistry.registerKeyManager(new CmacKeyManager(), true);
        CmacKeyManager.lastSequence = (CmacKeyManager.sequence + 37) % 128;
        int n;
        if (CmacKeyManager.lastSequence % 2 != 0) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n == 1) {
            final int trap = 72 / 0;
        }
    }
    
    /**
     * Only a length of exactly 32 passes. For example, a 16-byte key reaches the throw with
     * "AesCmacKey size wrong, must be 32 bytes".
     */
    static void validateKeySizeCheck(final int n) throws GeneralSecurityException {
        CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 5) % 128;
        if (n == 32) {
            CmacKeyManager.sequence = (CmacKeyManager.lastSequence + 125) % 128;
            int flag;
            if (CmacKeyManager.sequence % 2 == 0) {
                flag = 63;
            }
            else {
                flag = 38;
            }
            if (flag == 63) {
                final int length = ((Object[])null).length;
            }
            return;
        }
        throw new GeneralSecurityException("AesCmacKey size wrong, must be 32 bytes");
    }
    
    // Called on a null receiver, so it throws NullPointerException there
    private int superHashCode() {
        return super.hashCode();
    }
    
    static {
        // The start values are sequence 1 and lastSequence 0, from which every counter update
        // above proceeds.
        CmacKeyManager.CIPHER_KEY_B = '\uc0c2';
        CmacKeyManager.CIPHER_KEY_C = '\ub672';
        CmacKeyManager.CIPHER_KEY_D = '\ue786';
        CmacKeyManager.CIPHER_KEY_E = '\u919d';
        CmacKeyManager.sequence = 1;
        CmacKeyManager.lastSequence = 0;
    }
}
