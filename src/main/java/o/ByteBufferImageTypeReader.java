/*
 * Adapts a ByteBuffer to the per-parser type probe used by ImageReaderTask.getTypeFromParsers, so
 * each parser reads the buffer from the start.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferImageTypeReader implements ImageReaderTask.ImageTypeReader {
    private ByteBuffer buffer;

    public ByteBufferImageTypeReader(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            ImageHeaderParser.ImageType type = imageHeaderParser.getType(this.buffer);
            return type;
        } finally {
            // Runs in finally, so the buffer is rewound even when a parser throws.
            ByteBuffers.rewind(this.buffer);
        }
    }
}
