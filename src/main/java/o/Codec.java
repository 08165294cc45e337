/*
 * Pairs a message encoding name with stream wrappers for compressing and decompressing. Identity
 * passes streams through unchanged, while Gzip wraps them in java.util.zip gzip streams.
 */
package o;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public interface Codec extends Compressor, Decompressor {

    public static final class Identity implements Codec {

            /**
             * Shared instance; the private constructor keeps callers on it.
             */
            public static final Codec IDENTITY = new Identity();

            private Identity() { }

            @Override
        public String getMessageEncoding() {
            return "identity";
        }

            @Override
        public InputStream decompress(InputStream is) {
            return is;
        }

            @Override
        public OutputStream compress(OutputStream os) {
            return os;
        }
    }

    public static final class Gzip implements Codec {

            @Override
        public String getMessageEncoding() {
            return "gzip";
        }

            @Override
        public OutputStream compress(OutputStream os) throws IOException {
            // The caller must close or finish the returned stream, or the gzip trailer is never
            // written.
            return new GZIPOutputStream(os);
        }

            @Override
        public InputStream decompress(InputStream is) throws IOException {
            return new GZIPInputStream(is);
        }
    }

}
