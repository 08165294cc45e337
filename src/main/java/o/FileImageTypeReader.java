/*
 * Detects image type from a file descriptor: each call rewinds the descriptor, wraps it in a
 * pooled buffered stream, asks one parser for the type, then releases the stream and rewinds again
 * so the next parser in ImageReaderTask.getTypeFromParsers starts at the beginning.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileImageTypeReader implements ImageReaderTask.ImageTypeReader {
    private ParcelFileDescriptorRewinder descriptorRewinder;
    private BufferPool bufferPool;

    public FileImageTypeReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, BufferPool bufferPool) {
        this.descriptorRewinder = parcelFileDescriptorRewinder;
        this.bufferPool = bufferPool;
    }

    @Override
    public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream stream = null;
        ImageHeaderParser.ImageType type;
        try {
            // The rewind happens before the stream opens, so this read does not begin where a
            // previous reader stopped.
            stream = new PooledBufferedInputStream(new FileInputStream(this.descriptorRewinder.rewinder.rewind().getFileDescriptor()), this.bufferPool);
            type = imageHeaderParser.getType(stream);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            this.descriptorRewinder.rewinder.rewind();
            throw th;
        }
        stream.release();
        this.descriptorRewinder.rewinder.rewind();
        return type;
    }
}
