/*
 * Adapts a ByteBuffer and a shared BufferPool to the per-parser orientation lookup that
 * ImageReaderTask.getOrientation loops over.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferIntReader implements ImageReaderTask.IntReader {
    private ByteBuffer buffer;
    private BufferPool bufferPool;

    public ByteBufferIntReader(ByteBuffer byteBuffer, BufferPool bufferPool) {
        this.buffer = byteBuffer;
        this.bufferPool = bufferPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            int orientation = imageHeaderParser.getOrientation(this.buffer, this.bufferPool);
            return orientation;
        } finally {
            // Rewinding in finally hands the next parser the buffer from its start, even after
            // this parser throws.
            ByteBuffers.rewind(this.buffer);
        }
    }
}
