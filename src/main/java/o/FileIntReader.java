/*
 * Reads orientation from a file descriptor for one parser at a time: it rewinds the descriptor,
 * opens a pooled buffered stream over it, queries the parser with the shared pool, then releases
 * the stream and rewinds, leaving the descriptor ready for the next parser.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;

public final class FileIntReader implements ImageReaderTask.IntReader {
    private ParcelFileDescriptorRewinder descriptorRewinder;
    private BufferPool bufferPool;

    public FileIntReader(ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, BufferPool bufferPool) {
        this.descriptorRewinder = parcelFileDescriptorRewinder;
        this.bufferPool = bufferPool;
    }

    @Override
    public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        PooledBufferedInputStream stream = null;
        int orientation;
        try {
            stream = new PooledBufferedInputStream(new FileInputStream(this.descriptorRewinder.rewinder.rewind().getFileDescriptor()), this.bufferPool);
            orientation = imageHeaderParser.getOrientation(stream, this.bufferPool);
        } catch (Throwable th) {
            if (stream != null) {
                stream.release();
            }
            this.descriptorRewinder.rewinder.rewind();
            throw th;
        }
        stream.release();
        this.descriptorRewinder.rewinder.rewind();
        return orientation;
    }
}
