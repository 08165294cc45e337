/*
 * Flips bytes of data in place with key wherever their mask bit is set.
 */
package o;

public class ByteMaskXorUtil {
    public static void xor(byte[] data, byte key, long mask) {
        for (int i = 0; i < data.length; ++i) {
            if ((mask & 1L << i) == 0L) continue;
            data[i] = (byte)(data[i] ^ key);
        }
    }
}
