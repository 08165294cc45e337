/*
 * Adapts a segmented Buffer2 to the BaseReadableBuffer reading interface, and every read consumes
 * bytes from the front of the wrapped buffer. When Buffer2 runs out of data, callers get an
 * IndexOutOfBoundsException instead of an EOFException. copyTo walks the segment chain directly,
 * writing each segment's bytes and recycling the segments it drains. readBuffer moves a prefix
 * into a new Buffer2 wrapped in its own BufferSource, and close discards whatever remains.
 */
package o;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

final class BufferSource extends BaseReadableBuffer {
  private final Buffer2 buffer;

  BufferSource(Buffer2 buffer) {
    this.buffer = buffer;
  }

  @Override
  public final int readableBytes() {
    // Reports the buffer's current size, which every read or skip below shrinks.
    return (int) buffer.size;
  }

  @Override
  public final int readUnsignedByte() {
    byte value;
    try {
      value = buffer.readByte();
    } catch (EOFException eOFException) {
      // Turns the checked EOFException into the unchecked error this interface uses and keeps the
      // message.
      throw new IndexOutOfBoundsException(eOFException.getMessage());
    }
    // Masking widens the signed byte to the range 0..255, so -1 becomes 255.
    return value & 0xff;
  }

  @Override
  public final void skipBytes(int length) {
    try {
      buffer.skip((long) length);
      return;
    } catch (EOFException eOFException) {
      throw new IndexOutOfBoundsException(eOFException.getMessage());
    }
  }

  @Override
  public final void readBytes(byte[] dest, int offset, int length) {
    // Buffer2.read may return fewer bytes than asked, so this loops until length is zero; asking
    // for 10 and getting 6 moves offset by 6 and asks for 4 more.
    while (length > 0) {
      int read = buffer.read(dest, offset, length);
      if (read == -1) {
        // A result of -1 means the buffer is empty, and the message reports the bytes still owed
        // rather than the original request.
        StringBuilder stringBuilder = new StringBuilder().append("EOF trying to read ").append(length).append(" bytes");
        throw new IndexOutOfBoundsException(stringBuilder.toString());
      }
      length -= read;
      offset += read;
    }
  }

  @Override
  public final void readInto(ByteBuffer byteBuffer) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void copyTo(OutputStream outputStream, int length) throws IOException {
    Buffer2 source = buffer;
    long remaining = length;
    ArrayUtils.checkParameter(outputStream, "");
    // Fails before any byte is written if remaining exceeds the buffered size.
    BufferChecks.checkOffsetAndCount(source.size, 0L, remaining);
    Segment segment = source.head;
    while (remaining > 0L) {
      ArrayUtils.checkNotNull(segment);
      // Copies at most the readable span of the current segment, from pos to limit.
      int toCopy = (int) Math.min(remaining, segment.limit - segment.pos);
      outputStream.write(segment.data, segment.pos, toCopy);
      // pos and size advance together so that size keeps matching the unread bytes across all
      // segments.
      segment.pos += toCopy;
      long size = source.size;
      long copied = toCopy;
      source.size = size - copied;
      remaining -= copied;
      if (segment.pos == segment.limit) {
        // A drained segment is unlinked, head moves on, and the old segment goes back to the pool,
        // so it must not be touched afterwards.
        Segment next = source.head = segment.pop();
        SegmentPool.recycle(segment);
        segment = next;
      }
    }
  }

  @Override
  public final AccountAccessor readBuffer(int length) {
    Buffer2 slice = new Buffer2();
    // Moves length bytes out of this buffer into the slice, so this source shrinks by that amount.
    slice.write(buffer, length);
    return new BufferSource(slice);
  }

  @Override
  public final void close() {
    try {
      Buffer2 source = buffer;
      // Skipping the full size empties the buffer and releases its segments.
      source.skip(source.size);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The unchecked generic cast lets any Throwable, checked ones included, be thrown without a
   * throws clause; the return type lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
