/*
 * Decrypts a stream of 16-byte blocks read from the wrapped stream and hands out the plaintext one
 * block at a time. fillBuffer reads one byte ahead into nextByte so that, after decrypting a
 * block, it knows whether that block was the last; for the last block, the final decrypted byte is
 * a padding count that shortens limit. decryptBlock runs a table-driven round cipher over a
 * four-int state. It uses round keys expanded from the key in the constructor and the inverted
 * shift tables, which pick the state column feeding each lookup. read, skip and available all go
 * through fillBuffer, then consume outBuffer between position and limit.
 */
package o;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BlockDecryptingInputStream extends FilterInputStream {

  private static final int BLOCK_SIZE_BYTES = 16;
  private static final int COLUMNS_IN_BLOCK = 4;

  private static final byte[] SBOX = Aes.SBOX;

  private static final int[] TABLE0 = Aes.TABLE0;
  private static final int[] TABLE1 = Aes.TABLE1;
  private static final int[] TABLE2 = Aes.TABLE2;
  private static final int[] TABLE3 = Aes.TABLE3;

  /**
   * Four big-endian column words of the block being decrypted, overwritten every round.
   */
  private final int[] state;
  private final byte[] block;
  private final byte[] outBuffer;
  private final int[] roundKeys;
  private final int rounds;
  private final byte[][] shiftTables;
  /**
   * Lookahead byte from the wrapped stream: Integer.MAX_VALUE means nothing has been read yet, and
   * -1 means the input has ended.
   */
  private int nextByte;
  /**
   * Next index in outBuffer to hand out; when it equals 16, fillBuffer must decrypt a new block.
   */
  private int position;
  private int limit;

  public BlockDecryptingInputStream(InputStream in, int rounds,
                                    byte[] aesKey, byte[][] shiftTables) {
    super(in);

    state = new int[COLUMNS_IN_BLOCK];
    block = new byte[BLOCK_SIZE_BYTES];
    outBuffer = new byte[BLOCK_SIZE_BYTES];
    nextByte = Integer.MAX_VALUE;
    // Starting position at 16 makes the first fillBuffer call read and decrypt a block.
    position = BLOCK_SIZE_BYTES;
    limit = BLOCK_SIZE_BYTES;

    this.rounds = rounds;
    // decryptBlock consumes four keys for the initial step and four for each of the rounds, so it
    // reads indices 0 through 4*rounds+3.
    roundKeys = Aes.expandKey(aesKey, rounds);
    // Each row must be a permutation of 0..length-1, or invert fails with an index error.
    this.shiftTables = invert(shiftTables);
  }

  @Override
  public final long skip(long byteCount) throws IOException {
    long count = 0;
    // Advances through read() one byte at a time, so it stops early and returns fewer than
    // byteCount at the end of the input.
    while (count < byteCount && read() != -1) {
      count++;
    }
    return count;
  }

  @Override
  public final int available() throws IOException {
    // May read and decrypt a block first; then it returns the bytes left in the current block, not
    // in the whole stream.
    return fillBuffer() - position;
  }

  @Override
  public final boolean markSupported() {
    return false;
  }

  @Override
  public final synchronized void mark(int readlimit) {}

  @Override
  public final synchronized void reset() throws IOException {}

  @Override
  public final void close() throws IOException {
    super.close();
  }

  @Override
  public final int read() throws IOException {
    fillBuffer();
    if (position >= limit) {
      return -1;
    } else {
      return outBuffer[position++] & 0x000000ff;
    }
  }

  @Override
  public final int read(byte[] bytes) throws IOException {
    return read(bytes, 0, bytes.length);
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    for (int i = off; i < off + len; i++) {
      fillBuffer();
      if (position >= limit) {
        // The result is i - off, the number of bytes copied. For example, with off 2 and len 10,
        // hitting the end at i 5 returns 10 - 7 = 3.
        return (i == off) ? -1 : len - (off + len - i);
      }

      b[i] = outBuffer[position++];
    }

    return len;
  }

  /**
   * Maps each value back to its index. For example, the row {2,0,1} becomes {1,2,0}.
   */
  private static byte[][] invert(byte[][] b) {
    byte[][] result = new byte[b.length][];
    for(int i = 0; i < b.length; ++i) {
      result[i] = new byte[b[i].length];
      for(int j = 0; j < b[i].length; ++j) {
        result[i][b[i][j]] = (byte) j;
      }
    }
    return result;
  }

  private int fillBuffer() throws IOException {
    // Only the very first call primes the lookahead; afterwards it is refreshed right after each
    // block is decrypted.
    if (nextByte == Integer.MAX_VALUE) {
      nextByte = in.read();
    }

    if (position == BLOCK_SIZE_BYTES) {
      block[0] = (byte) nextByte;

      // A block is needed but there is no first byte, so an empty input throws here instead of
      // reading as empty.
      if (nextByte < 0) {
        throw new IllegalStateException("unexpected block size");
      }

      int length = 1;
      // The wrapped stream may return fewer bytes than asked for, so this loops until the block is
      // full or the stream stops.
      while (length < BLOCK_SIZE_BYTES) {
        int expected = BLOCK_SIZE_BYTES - length;
        int bytesRead = in.read(block, length, expected);
        if (bytesRead <= 0) {
          break;
        } else {
          length += bytesRead;
        }
      }

      if (length < BLOCK_SIZE_BYTES) {
        throw new IllegalStateException("unexpected block size");
      }

      decryptBlock(block, outBuffer);

      // Reading one byte past the block is how the last block is detected.
      nextByte = in.read();
      position = 0;
      // On the last block, the final byte holds the padding length
      if (nextByte < 0) {
        int padding = outBuffer[BLOCK_SIZE_BYTES - 1] & 0xff;
        if (padding > BLOCK_SIZE_BYTES) {
          throw new IllegalStateException("unexpected padding length");
        }
        // For example, a padding byte of 4 gives limit 12, and a padding byte of 16 leaves the
        // final block empty.
        limit = BLOCK_SIZE_BYTES - padding;
      } else {
        limit = BLOCK_SIZE_BYTES;
      }
    }

    return limit;
  }

  private void decryptBlock(byte[] encrypted, byte[] decrypted) {
    int count = 0;

    // Bytes are packed big-endian. The first byte needs no mask, because the shift by 24 discards
    // its sign-extended bits.
    state[0] = (encrypted[count++] << 24 | (encrypted[count++] & 0xff) << 16
        | (encrypted[count++] & 0xff) << 8 | (encrypted[count++] & 0xff)) ^ roundKeys[0];
    state[1] = (encrypted[count++] << 24 | (encrypted[count++] & 0xff) << 16
        | (encrypted[count++] & 0xff) << 8 | (encrypted[count++] & 0xff)) ^ roundKeys[1];
    state[2] = (encrypted[count++] << 24 | (encrypted[count++] & 0xff) << 16
        | (encrypted[count++] & 0xff) << 8 | (encrypted[count++] & 0xff)) ^ roundKeys[2];
    state[3] = (encrypted[count++] << 24 | (encrypted[count++] & 0xff) << 16
        | (encrypted[count++] & 0xff) << 8 | (encrypted[count++] & 0xff)) ^ roundKeys[3];

    // Starts at 4 because roundKeys[0..3] were used just above.
    int round = 4;
    for (int i = 1; i < rounds; i++) {
      // Row r of output column c comes from state column shiftTables[r][c].
      int t0 = TABLE0[state[shiftTables[0][0]] >>> 24]
          ^ TABLE1[(state[shiftTables[1][0]] >>> 16) & 0xff]
          ^ TABLE2[(state[shiftTables[2][0]] >>>  8) & 0xff]
          ^ TABLE3[(state[shiftTables[3][0]] >>>  0) & 0xff]
          ^ roundKeys[round++];
      int t1 = TABLE0[state[shiftTables[0][1]] >>> 24]
          ^ TABLE1[(state[shiftTables[1][1]] >>> 16) & 0xff]
          ^ TABLE2[(state[shiftTables[2][1]] >>>  8) & 0xff]
          ^ TABLE3[(state[shiftTables[3][1]] >>>  0) & 0xff]
          ^ roundKeys[round++];
      int t2 = TABLE0[state[shiftTables[0][2]] >>> 24]
          ^ TABLE1[(state[shiftTables[1][2]] >>> 16) & 0xff]
          ^ TABLE2[(state[shiftTables[2][2]] >>>  8) & 0xff]
          ^ TABLE3[(state[shiftTables[3][2]] >>>  0) & 0xff]
          ^ roundKeys[round++];
      int t3 = TABLE0[state[shiftTables[0][3]] >>> 24]
          ^ TABLE1[(state[shiftTables[1][3]] >>> 16) & 0xff]
          ^ TABLE2[(state[shiftTables[2][3]] >>>  8) & 0xff]
          ^ TABLE3[(state[shiftTables[3][3]] >>>  0) & 0xff]
          ^ roundKeys[round++];
      // The state is updated only after all four columns are computed, because each column reads
      // every old state word.
      state[0] = t0;
      state[1] = t1;
      state[2] = t2;
      state[3] = t3;
    }

    // The last round uses SBOX lookups instead of the four tables. Each result byte is XORed with
    // the matching byte of the round key; the byte cast drops the higher bits left by the shifts.
    int t0 = roundKeys[round++];
    decrypted[0] = (byte) (SBOX[state[shiftTables[0][0]] >>> 24] ^ (t0 >>> 24));
    decrypted[1] = (byte) (SBOX[state[shiftTables[1][0]] >>> 16 & 0xff] ^ (t0 >>> 16));
    decrypted[2] = (byte) (SBOX[state[shiftTables[2][0]] >>>  8 & 0xff] ^ (t0 >>>  8));
    decrypted[3] = (byte) (SBOX[state[shiftTables[3][0]] >>>  0 & 0xff] ^ (t0 >>>  0));

    int t1 = roundKeys[round++];
    decrypted[4] = (byte) (SBOX[state[shiftTables[0][1]] >>> 24] ^ (t1 >>> 24));
    decrypted[5] = (byte) (SBOX[state[shiftTables[1][1]] >>> 16 & 0xff] ^ (t1 >>> 16));
    decrypted[6] = (byte) (SBOX[state[shiftTables[2][1]] >>>  8 & 0xff] ^ (t1 >>>  8));
    decrypted[7] = (byte) (SBOX[state[shiftTables[3][1]] >>>  0 & 0xff] ^ (t1 >>>  0));

    int t2 = roundKeys[round++];
    decrypted[8] = (byte) (SBOX[state[shiftTables[0][2]] >>> 24] ^ (t2 >>> 24));
    decrypted[9] = (byte) (SBOX[state[shiftTables[1][2]] >>> 16 & 0xff] ^ (t2 >>> 16));
    decrypted[10] = (byte) (SBOX[state[shiftTables[2][2]] >>>  8 & 0xff] ^ (t2 >>>  8));
    decrypted[11] = (byte) (SBOX[state[shiftTables[3][2]] >>>  0 & 0xff] ^ (t2 >>>  0));

    int t3 = roundKeys[round++];
    decrypted[12] = (byte) (SBOX[state[shiftTables[0][3]] >>> 24] ^ (t3 >>> 24));
    decrypted[13] = (byte) (SBOX[state[shiftTables[1][3]] >>> 16 & 0xff] ^ (t3 >>> 16));
    decrypted[14] = (byte) (SBOX[state[shiftTables[2][3]] >>>  8 & 0xff] ^ (t3 >>>  8));
    decrypted[15] = (byte) (SBOX[state[shiftTables[3][3]] >>>  0 & 0xff] ^ (t3 >>>  0));
  }

}
