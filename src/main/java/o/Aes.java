/*
 * Builds AES lookup tables once in a static initializer and uses them to turn a 16-byte key into a
 * decryption key schedule. expandKey derives the forward round keys from SBOX and RCON. It then
 * hands them to toDecryptionKey, which reverses their order and passes each middle round key
 * through the inverse column mix held in TE0 to TE3. toBitPairs separately splits a 32-bit word
 * into 2-bit fields.
 */
package o;

public final class Aes {
    /**
     * TE0[SBOX[x]] packs x times 14, 9, 13 and 11 in GF(2^8), high byte first; TE1, TE2 and TE3
     * are that word rotated right by 8, 16 and 24 bits.
     */
    static final int[] TE0;
    static final int[] TE1;
    /**
     * Filled so that INV_SBOX[SBOX[x]] == x for every byte x.
     */
    static final byte[] INV_SBOX;
    static final int[] TE2;
    static final int[] TE3;

    /**
     * RCON[r] holds the round constant in its top byte, from 0x01 through 0x80, then 0x1b and
     * 0x36.
     */
    private static int[] RCON;
    private static byte[] SBOX;

    static {
        SBOX = new byte[256];
        INV_SBOX = new byte[256];
        TE0 = new int[256];
        TE1 = new int[256];
        TE2 = new int[256];
        TE3 = new int[256];
        RCON = new int[10];

        // Build the S-box.
        for (byte a = 1, b = 1;;) {
            // a walks every nonzero field element by multiplying by 3 (0x1b reduces overflow)
            // while b is divided by 3, so b stays the inverse of a; the loop ends when a returns
            // to 1 after 255 steps.
            a = (byte)((a << 1) ^ a ^ ((a & 0x80) != 0 ? 0x1b : 0));
            b = (byte)(b ^ (b << 1));
            b = (byte)(b ^ (b << 2));
            b = (byte)(b ^ (b << 4));
            b = (byte)(b ^ ((b & 0x80) != 0 ? 0x09 : 0));
            // Affine step: b XOR 0x63 XOR b rotated left by 1 to 4 bits, with the byte cast
            // dropping bits shifted past 8.
            SBOX[a & 0xff] = (byte)((b & 0xff) ^ (0x63 ^ ((b & 0xff) << 1 | (b & 0xff) >> 7) ^ ((b & 0xff) << 2 | (b & 0xff) >> 6) ^ ((b & 0xff) << 3 | (b & 0xff) >> 5) ^ ((b & 0xff) << 4 | (b & 0xff) >> 4)));
            if ((a & 0xff) == 1) {
                break;
            }
        }
        // Zero has no inverse and the loop never reaches it, so its entry is set here.
        SBOX[0] = 0x63;

        // Build the inverse S-box and the column mixing tables.
        for (int i = 0; i < 256; ++i) {
            int s = SBOX[i] & 0xff;
            INV_SBOX[s] = (byte)i;
            // s2, s4 and s8 are i times 2, 4 and 8, each doubling reduced by 0x11b, and bcc is i
            // times 9; for i=1 this gives 2, 4, 8, 9 and TE0[SBOX[1]] = 0x0e090d0b.
            int s2 = ((i << 1) >= 256 ? ((i << 1) ^ 0x11b) : (i << 1));
            int s4 = ((s2 << 1) >= 256 ? ((s2 << 1) ^ 0x11b) : (s2 << 1));
            int s8 = ((s4 << 1) >= 256 ? ((s4 << 1) ^ 0x11b) : (s4 << 1));
            int bcc = (s8 ^ i);
            TE0[s] = ((s2 ^ s4 ^ s8) << 24 | bcc << 16 | (bcc ^ s4) << 8 | (bcc ^ s2));
            TE1[s] = (TE0[s] >>> 8 | TE0[s] << 24);
            TE2[s] = (TE0[s] >>> 16 | TE0[s] << 16);
            TE3[s] = (TE0[s] << 8 | TE0[s] >>> 24);
        }

        // Build the round constants.
        RCON[0] = 0x1000000;
        int rc = 1;
        for (int i = 1; i < 10; ++i) {
            rc = ((rc << 1) >= 256 ? ((rc << 1) ^ 0x11b) : (rc << 1));
            RCON[i] = (rc << 24);
        }
    }

    /**
     * Accepts only 16-byte keys and builds (rounds+1)*4 words, 44 for 10 rounds; above 10 rounds
     * RCON runs out and ArrayIndexOutOfBoundsException is thrown.
     */
    static int[] expandKey(byte[] key, int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        final int words = (rounds + 1) * 4;
        final int rkeys[] = new int[words];
        for (int i = 0, offset = 0; i < 4; ++i) {
            rkeys[i] = (key[offset++] << 24) | ((key[offset++] & 0xff) << 16) | ((key[offset++] & 0xff) << 8) | (key[offset++] & 0xff);
        }
        for (int i = 4, rot = 0, r = 0; i < words; ++i) {
            int temp = rkeys[i - 1];
            // Every fourth word takes bytes in order 2, 1, 0, 3, rotating it left by 8 before
            // substitution, then XORs the next round constant.
            if (rot == 0) {
                temp = ((SBOX[(temp >>> 16) & 0xff] << 24) | ((SBOX[(temp >>> 8) & 0xff] & 0xff) << 16) | ((SBOX[temp & 0xff] & 0xff) << 8) | (SBOX[(temp >>> 24)] & 0xff)) ^ RCON[r++];
                rot = 4;
            }
            rkeys[i] = rkeys[i - 4] ^ temp;
            --rot;
        }
        return toDecryptionKey(key, rkeys, rounds);
    }

    /**
     * The output starts with the last round key and ends with the first one unchanged. For
     * rounds=10, out[0..3]=rkeys[40..43], out[4..7]=mixed rkeys[36..39] and
     * out[40..43]=rkeys[0..3].
     */
    private static int[] toDecryptionKey(byte[] key, int[] rkeys, int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        final int invRkeys[] = new int[(rounds + 1) * 4];
        final int i = rounds * 4;
        invRkeys[0] = rkeys[i];
        invRkeys[1] = rkeys[i + 1];
        invRkeys[2] = rkeys[i + 2];
        invRkeys[3] = rkeys[i + 3];
        final int last = i + 3;
        // Each pass reads four words forward and then steps back eight, so g reaches 0 for the
        // tail copy.
        int g = last - 7;
        for (int r = 1, p = 4; r < rounds; ++r, g -= 8) {
            final int u = rkeys[g];
            // Looking up TE0[SBOX[b]] yields the mixed column of b itself, because the tables are
            // indexed by S-box output.
            invRkeys[  p] = TE0[SBOX[(u >>> 24)]  & 0xff] ^ TE1[SBOX[(u >>> 16) & 0xff] & 0xff] ^ TE2[SBOX[(u >>> 8) & 0xff] & 0xff] ^ TE3[SBOX[u & 0xff] & 0xff];
            ++g;
            final int v = rkeys[g];
            invRkeys[++p] = TE0[SBOX[(v >>> 24)]  & 0xff] ^ TE1[SBOX[(v >>> 16) & 0xff] & 0xff] ^ TE2[SBOX[(v >>> 8) & 0xff] & 0xff] ^ TE3[SBOX[v & 0xff] & 0xff];
            ++g;
            final int w = rkeys[g];
            invRkeys[++p] = TE0[SBOX[(w >>> 24)]  & 0xff] ^ TE1[SBOX[(w >>> 16) & 0xff] & 0xff] ^ TE2[SBOX[(w >>> 8) & 0xff] & 0xff] ^ TE3[SBOX[w & 0xff] & 0xff];
            ++g;
            final int x = rkeys[g];
            invRkeys[++p] = TE0[SBOX[(x >>> 24)]  & 0xff] ^ TE1[SBOX[(x >>> 16) & 0xff] & 0xff] ^ TE2[SBOX[(x >>> 8) & 0xff] & 0xff] ^ TE3[SBOX[x & 0xff] & 0xff];
            ++g;
            ++p;
        }
        invRkeys[last - 3] = rkeys[g];
        ++g;
        invRkeys[last - 2] = rkeys[g];
        ++g;
        invRkeys[last - 1] = rkeys[g];
        ++g;
        invRkeys[last] = rkeys[g];
        return invRkeys;
    }

    /**
     * Bytes go low byte first, and so do the fields within each byte; a low byte of 0xE4 gives
     * {0,1,2,3}.
     */
    public static byte[][] toBitPairs(int rkey) {
        byte[][] data = new byte[4][];
        for (int i = 0; i < 4; ++i) {
            int word = (rkey >>> (i << 3));
            data[i] = new byte[] {
                (byte)(word & 0x03),
                (byte)((word >> 2) & 0x03),
                (byte)((word >> 4) & 0x03),
                (byte)((word >> 6) & 0x03)
            };
        }
        return data;
    }
}
