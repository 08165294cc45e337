/*
 * Decrypts a stream of 8-byte blocks with a 32-bit Feistel round loop under four subkeys set in
 * the constructor. In mode 3 each result is also XORed with the previous ciphertext block.
 * fillBlock reads one byte ahead to learn whether the current block is the last, whose final byte
 * gives the padding count that shortens blockLen. read, skip and available all draw decrypted
 * bytes through fillBlock.
 */
package o;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {

    /**
     * (sqrt(5)-1)*2^15 is about 40503.1, and narrowing the int 40503 to short gives -25033.
     */
    private static final short DELTA = (short)(int)((Math.sqrt(5) - 1) * Math.pow(2, 15));

    /**
     * Look-ahead byte from the source: Integer.MAX_VALUE means not yet read, and a negative value
     * means end of stream.
     */
    private int nextByte = Integer.MAX_VALUE;
    private int keyA, keyB, keyC, keyD;
    private byte[] block = new byte[8];
    private byte[] iv = new byte[8];
    private byte[] prevBlock = new byte[8];
    /**
     * blockPos starts at 8 so the first read fetches a block; blockLen counts the payload bytes of
     * the current block.
     */
    private int blockPos = 8;
    private int blockLen = 8;
    private int rounds;
    private int mode;

    public DecryptingInputStream(InputStream input, int[] key, int keyArg, byte[] nonceVal, int rounds, int mode) throws IOException {
        super(input);
        // Clamped to 5..16, so 3 becomes 5 and 20 becomes 16.
        this.rounds = Math.min(Math.max(rounds, 5), 16);
        this.mode = mode;
        // Mode 3 needs at least 8 nonce bytes, and only the first 8 seed the chaining vector.
        if (mode == 3) {
            System.arraycopy(nonceVal, 0, iv, 0, 8);
        }
        // key[0] becomes the high half and key[1] the low half of a 64-bit secret.
        long secretKey = (((long)key[0]) << 32 & 0xffffffff00000000L) | (((long)key[1]) & 0xffffffffL);

        // With keyArg 0, keyB is the high 32 bits of (secret>>3)*DELTA and keyD the low 32 bits of
        // (secret>>3)+DELTA.
        if (keyArg == 0) {
            keyA = (int)secretKey;
            long keyB = (secretKey >> 3);
            keyB *= DELTA;
            keyB >>= 32;
            this.keyB = (int)keyB;
            keyC = (int)(secretKey >> 32);
            secretKey >>= 3;
            secretKey += DELTA;
            keyD = (int)secretKey;
        } else {
            // Otherwise keyArg is mixed in by multiplying for keyB and by XOR for keyC.
            keyA = (int)secretKey;
            keyB = keyA * keyArg;
            keyC = keyA ^ keyArg;
            keyD = (int)(secretKey >> 32);
        }
    }

    /**
     * Passes the payload size as keyArg and its data as nonce, in chaining mode 3.
     */
    public DecryptingInputStream(InputStream input, int[] key, SizedPayload payload, int rounds) throws IOException {
        this(input, key, payload.size, payload.data, rounds, 3);
    }

    @Override
    public int read() throws IOException {
        if (fillBlock() <= blockPos) {
            return -1;
        }
        return block[blockPos++] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        for (int i = off, e = off + len; i < e; ++i) {
            if (fillBlock() <= blockPos) {
                if (i == off) {
                    return -1;
                }
                // Returns the bytes copied so far, which is i - off.
                return len - (e - i);
            }
            b[i] = block[blockPos++];
        }
        return len;
    }

    @Override
    public long skip(long n) throws IOException {
        // Skips byte by byte, so skipped blocks still pass through decryption and chaining.
        long skipped;
        for (skipped = 0; skipped < n && read() != -1; ++skipped) {
        }
        return skipped;
    }

    @Override
    public int available() throws IOException {
        // May read a new block, and counts only the bytes left in the current one.
        return fillBlock() - blockPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    // Decrypts the current 8-byte block in place; mode 3 chains it with the previous ciphertext block.
    private void decryptBlock() {
        // The ciphertext is saved first because it becomes the vector for the next block.
        if (mode == 3) {
            System.arraycopy(block, 0, prevBlock, 0, block.length);
        }
        int v0 = ((block[0] << 24) & 0xff000000) | ((block[1] << 16) & 0xff0000) | ((block[2] << 8) & 0xff00) | (block[3] & 0xff);
        int v1 = ((block[4] << 24) & 0xff000000) | ((block[5] << 16) & 0xff0000) | ((block[6] << 8) & 0xff00) | (block[7] & 0xff);
        // sum starts at DELTA*rounds and drops by DELTA each round, undoing the rounds in reverse,
        // v1 before v0.
        int step = DELTA, n = rounds, sum = step * n;
        for (int i = 0; i < rounds; ++i) {
            v1 -= (((v0 << 4) + keyC) ^ (v0 + sum) ^ ((v0 >>> 5) + keyD));
            v0 -= (((v1 << 4) + keyA) ^ (v1 + sum) ^ ((v1 >>> 5) + keyB));
            sum -= step;
        }
        block[0] = (byte)(v0 >> 24);
        block[1] = (byte)(v0 >> 16);
        block[2] = (byte)(v0 >> 8);
        block[3] = (byte)v0;
        block[4] = (byte)(v1 >> 24);
        block[5] = (byte)(v1 >> 16);
        block[6] = (byte)(v1 >> 8);
        block[7] = (byte)v1;
        if (mode == 3) {
            for (int i = 0; i < 8; ++i) {
                block[i] = (byte)(block[i] ^ iv[i]);
            }
            System.arraycopy(prevBlock, 0, iv, 0, prevBlock.length);
        }
    }

    private int fillBlock() throws IOException {
        if (nextByte == Integer.MAX_VALUE) {
            nextByte = in.read();
        }
        // A short final block stops blockPos at blockLen below 8, so no refill happens and reads
        // return -1.
        if (blockPos == 8) {
            block[0] = (byte)nextByte;
            // End of source at a block boundary, including an empty source, raises
            // IllegalStateException.
            if (nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }
            int offset = 1;
            do {
                int read = in.read(block, offset, 8 - offset);
                if (read <= 0) {
                    break;
                }
                offset += read;
            } while (offset < 8);
            if (offset < 8) {
                throw new IllegalStateException("unexpected block size");
            }
            decryptBlock();
            nextByte = in.read();
            blockPos = 0;
            // If the look-ahead shows this is the last block, a final byte of 3 leaves 5 payload
            // bytes.
            blockLen = nextByte < 0 ? 8 - (block[7] & 0xff) : 8;
        }
        return blockLen;
    }
}
