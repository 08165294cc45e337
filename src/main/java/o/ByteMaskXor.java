/*
 * XORs key into each byte of data whose index bit in mask is set.
 */
package o;

public final class ByteMaskXor {
    public static void xor(byte[] data, byte key, long mask) {
        for (int i = 0; i < data.length; ++i) {
            if ((mask & 1L << i) == 0L) continue;
            data[i] = (byte)(data[i] ^ key);
        }
    }
}
