/*
 * Plugs XChaCha20Engine into ChaChaCipherBase by passing the key to the base constructor and
 * building engines in createEngine.
 */
package app;

import java.security.InvalidKeyException;

public final class XChaCha20Cipher extends ChaChaCipherBase
{
    public XChaCha20Cipher(final byte[] array) throws InvalidKeyException {
        super(array);
    }

    @Override
    final ChaChaEngineBase createEngine(final byte[] array, final int n) throws InvalidKeyException {
        return new XChaCha20Engine(array, n);
    }
}
