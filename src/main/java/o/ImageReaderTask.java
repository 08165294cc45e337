/*
 * Probes a list of image header parsers in order and returns the first answer other than the
 * unknown marker, which is ImageType.UNKNOWN for type and -1 for orientation. Stream entry points
 * make the stream markable, mark it, and reset it after each parser; the reader interfaces let
 * buffer and file sources share the same loop. As a Runnable, an instance hands its source, config
 * and target to its Processor.
 */
package o;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImageReaderTask implements Task, Runnable {
    private ProcessSource source;
    private ProcessConfig config;
    private ProcessTarget target;
    private Processor processor;

    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> list, InputStream is, BufferPool bufferPool) throws IOException {
        // A null stream yields UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Streams without mark support are wrapped in a pooled buffered stream so reset() can
        // return to the marked start.
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, bufferPool);
        }
        // 5 MiB read limit, so each parser can reset the stream after reading
        is.mark(5242880);
        final InputStream inputStream = is;
        return getTypeFromParsers(list, new ImageTypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream);
                } finally {
                    // Reset in finally, so every parser, even one that throws, leaves the stream
                    // at the mark.
                    inputStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getTypeFromParsers(List<ImageHeaderParser> list, ImageTypeReader typeReader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = typeReader.getType(list.get(i));
            // Example: parsers answering UNKNOWN then JPEG stop the loop at the second and return
            // JPEG; an empty list returns UNKNOWN.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List<ImageHeaderParser> list, InputStream is, BufferPool bufferPool) throws IOException {
        if (is == null) {
            // -1 means no orientation found, the same value the loop below treats as a miss.
            return -1;
        }
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, bufferPool);
        }
        is.mark(5242880);
        final InputStream inputStream = is;
        return getOrientation(list, new IntReader() {
            @Override
            public int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream, bufferPool);
                } finally {
                    // Resetting after each attempt gives the next parser the same starting bytes.
                    inputStream.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> list, IntReader reader) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int orientation = reader.getOrientation(list.get(i));
            // Example: answers of -1 then 6 return 6; if all answer -1, or the list is empty, -1
            // is returned.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    interface IntReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    interface ImageTypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public ImageReaderTask() {}

    public ImageReaderTask(Processor processor, ProcessSource source, ProcessConfig config, ProcessTarget target) {
        this.processor = processor;
        this.source = source;
        this.config = config;
        this.target = target;
    }

    @Override
    public void run() {
        // Processor must have been set through the four-argument constructor; the no-argument one
        // leaves every field null.
        this.processor.process(this.source, this.config, this.target);
    }
}
