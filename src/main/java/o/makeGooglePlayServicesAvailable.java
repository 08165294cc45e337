/*
 * Envelope encryption over two parts: a keyset description and a wrapping
 * setOptionsForAddingAccount. Encryption gets key bytes from the keyset, wraps them with the
 * wrapping primitive under empty associated data, encrypts the plaintext with a primitive built
 * from those key bytes and typeUrl_, and writes the wrapped key in front of the payload.
 * Decryption reads that prefix, unwraps the key the same way, rebuilds the payload primitive and
 * decrypts. Malformed framing surfaces as GeneralSecurityException instead of a runtime exception.
 */
package o;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public final class makeGooglePlayServicesAvailable implements setOptionsForAddingAccount
{
    public makeGooglePlayServicesAvailable(setColorScheme keyset, setOptionsForAddingAccount aead)
    {
        // Describes the payload key: its typeUrl_ selects the primitive, and it is the source of
        // new key bytes.
        getArrayClass = keyset;
        // Wraps and unwraps only the per-message key bytes, never the payload.
        containsTypeVariable = aead;
    }

    // output layout: 4-byte length of the encrypted key, encrypted key, payload ciphertext
    @Override
    public final byte[] TypeReference(byte[] plaintext, byte[] aad)
        throws GeneralSecurityException
    {
        // Key bytes are obtained from the keyset on each call, so every ciphertext carries its own
        // wrapped key.
        byte keyBytes[] = GoogleApiAvailability.createSpecializedTypeReference(getArrayClass).containsTypeVariable();
        byte encryptedKey[] = containsTypeVariable.TypeReference(keyBytes, emptyBytes);
        // The caller's aad binds only to the payload; the key is wrapped with empty associated
        // data.
        byte payload[] = GoogleApiAvailability.containsTypeVariable(getArrayClass.typeUrl_, keyBytes, setOptionsForAddingAccount.class).TypeReference(plaintext, aad);
        // The length prefix is written big-endian, as the ByteBuffer default; a 48-byte wrapped
        // key and 30-byte payload give 82 bytes.
        return ByteBuffer.allocate(encryptedKey.length + 4 + payload.length).putInt(encryptedKey.length).put(encryptedKey).put(payload).array();
    }

    @Override
    public final byte[] createSpecializedTypeReference(byte[] ciphertext, byte[] aad)
        throws GeneralSecurityException
    {
        try
        {
            ByteBuffer buffer = ByteBuffer.wrap(ciphertext);
            // Fewer than 4 input bytes makes getInt throw BufferUnderflowException, which is
            // turned into GeneralSecurityException below.
            int i = buffer.getInt();
            // The declared key length must be positive and fit after the prefix; for 100 input
            // bytes, 40 leaves 56 payload bytes and 97 is rejected.
            if (i <= 0 || i > ciphertext.length - 4)
            {
                throw new GeneralSecurityException("invalid ciphertext");
            }

            byte[] encryptedKey = new byte[i];
            buffer.get(encryptedKey, 0, i);
            // All bytes after the wrapped key are payload, possibly zero of them.
            byte[] cipherBytes = new byte[buffer.remaining()];
            buffer.get(cipherBytes, 0, buffer.remaining());
            // Unwrapping must use the same empty associated data as encryption, or the wrapping
            // primitive cannot recover the key.
            byte[] keyBytes = containsTypeVariable.createSpecializedTypeReference(encryptedKey, emptyBytes);
            return GoogleApiAvailability.containsTypeVariable(getArrayClass.typeUrl_, keyBytes, setOptionsForAddingAccount.class).createSpecializedTypeReference(cipherBytes, aad);
        }
        catch (IndexOutOfBoundsException indexoutofboundsexception)
        {
            throw new GeneralSecurityException("invalid ciphertext", indexoutofboundsexception);
        }
        catch (BufferUnderflowException bufferunderflowexception)
        {
            throw new GeneralSecurityException("invalid ciphertext", bufferunderflowexception);
        }
        catch (NegativeArraySizeException negativearraysizeexception)
        {
            throw new GeneralSecurityException("invalid ciphertext", negativearraysizeexception);
        }
    }

    private final setColorScheme getArrayClass;
    private final setOptionsForAddingAccount containsTypeVariable;
    /**
     * Shared empty associated data used both when wrapping and when unwrapping key bytes.
     */
    private static final byte emptyBytes[] = new byte[0];

}
