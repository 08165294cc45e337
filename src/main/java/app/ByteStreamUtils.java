/*
 * Static helpers that copy one stream into another and read a whole stream into a single byte
 * array. toByteArray passes a fresh queue to toByteArrayInternal. That method fills chunks of
 * growing size, and then combineBuffers joins them into an array of exact length.
 */
package app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public final class ByteStreamUtils {
    static {
        new OutputStream() {
            @Override
            public final void write(byte[] bytes) {
                // The anonymous stream only null-checks arrays and discards every byte written.
                Checks.checkNotNull(bytes);
            }

            @Override
            public final void write(byte[] bytes, int offset, int length) {
                Checks.checkNotNull(bytes);
            }

            @Override
            public final String toString() {
                return "ByteStreams.nullOutputStream()";
            }

            @Override
            public final void write(int value) {
            }
        };
    }

    /**
     * Each pass reads up to 8192 bytes and writes only the count actually read. The method returns
     * the total, which is 0 for an empty stream.
     */
    public static long copy(InputStream from, OutputStream to) throws IOException {
        Checks.checkNotNull(from);
        Checks.checkNotNull(to);
        byte[] buffer = new byte[8192];

        long total;
        int read;
        for(total = 0L; (read = from.read(buffer)) != -1; total += (long)read) {
            to.write(buffer, 0, read);
        }

        return total;
    }

    private static byte[] toByteArrayInternal(InputStream stream, Queue<byte[]> buffers) throws IOException {
        int bufferSize = 8192;
        int totalLength = 0;

        // 2147483639 caps the total length, and each chunk is trimmed so the sum never passes it.
        // Chunk sizes run 8192, 16384, 32768 and so on.
        while (totalLength < 2147483639) {
            int chunkSize = Math.min(bufferSize, 2147483639 - totalLength);
            byte[] chunk = new byte[chunkSize];
            buffers.add(chunk);
            int offset = 0;
            while (offset < chunkSize) {
                int read = stream.read(chunk, offset, chunkSize - offset);
                if (read == -1) {
                    // At end of stream the last chunk is usually only partly filled, so
                    // totalLength, not the sum of chunk sizes, tells combineBuffers how much to
                    // copy.
                    return combineBuffers(buffers, totalLength);
                }

                offset += read;
                totalLength += read;
            }

            // Doubles the next buffer size, saturating at the int range.
            long doubled = (long)bufferSize << 1;
            if (doubled > 2147483647L) {
                bufferSize = Integer.MAX_VALUE;
            } else if (doubled < -2147483648L) {
                bufferSize = Integer.MIN_VALUE;
            } else {
                bufferSize = (int)doubled;
            }
        }

        // After the cap is filled exactly, one more read shows whether the stream held more bytes
        // than an array can take.
        if (stream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        } else {
            return combineBuffers(buffers, 2147483639);
        }
    }

    private static byte[] combineBuffers(Queue<byte[]> buffers, int remaining) {
        byte[] result = new byte[remaining];

        int offset;
        int copied;
        byte[] buffer;
        // Chunks are taken in queue order, and the last one copied is cut to what remains. For
        // example, 10000 bytes over chunks of 8192 and 16384 copies 8192 bytes and then 1808.
        for(offset = 0; remaining > 0; remaining -= copied) {
            buffer = buffers.remove();
            copied = Math.min(remaining, buffer.length);
            System.arraycopy(buffer, 0, result, offset, copied);
            offset += copied;
        }

        return result;
    }

    public static byte[] toByteArray(InputStream stream) throws IOException {
        Checks.checkNotNull(stream);
        // 20 is only the starting queue capacity, and ArrayDeque grows beyond it.
        return toByteArrayInternal(stream, new ArrayDeque(20));
    }
}
