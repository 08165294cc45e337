package app;

import java.security.InvalidKeyException;
import java.util.Arrays;

final class XChaCha20Engine extends ChaChaEngineBase
{
    XChaCha20Engine(final byte[] array, final int n) throws InvalidKeyException {
        super(array, n);
    }

    @Override
    final int[] createState(final int[] array, final int n) {
        if (array.length != 6) {
            throw new IllegalArgumentException(String.format("XChaCha20 uses 192-bit nonces, but got a %d-bit nonce", 32 * array.length));
        }
        final int[] array2 = new int[16];
        final int[] sigma = this.sigma;
        final int[] array3 = new int[16];
        // Derive a subkey from the key and the first four nonce words
        ChaChaEngineBase.initState(array3, sigma);
        array3[12] = array[0];
        array3[13] = array[1];
        array3[14] = array[2];
        array3[15] = array[3];
        ChaChaEngineBase.permute(array3);
        array3[4] = array3[12];
        array3[5] = array3[13];
        array3[6] = array3[14];
        array3[7] = array3[15];
        // Build the state from the subkey, the counter and the last two nonce words
        ChaChaEngineBase.initState(array2, Arrays.copyOf(array3, 8));
        array2[12] = n;
        array2[13] = 0;
        array2[14] = array[4];
        array2[15] = array[5];
        return array2;
    }

    @Override
    final int getNonceSize() {
        return 24;
    }
}
