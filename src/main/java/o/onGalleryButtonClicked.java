/*
 * Wraps an input stream and inserts a fixed block plus one orientation byte after the source's
 * first two bytes. Output positions 0 and 1 come from the source, 2 to 30 from EXIF_HEADER, and 31
 * is the orientation byte. After that the source resumes at its third byte. A single position
 * counter, advanced by both read methods and by skip, decides where each byte comes from, so mark
 * and reset are refused.
 */
package o;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class onGalleryButtonClicked extends FilterInputStream
{
    private static final byte[] EXIF_HEADER;
    private final byte orientation;
    private int position;
    
    public onGalleryButtonClicked(final InputStream in, final int orientation) {
        super(in);
        // Only -1 through 8 are accepted, and every such value fits unchanged in a signed byte.
        if (orientation < -1 || orientation > 8) {
            throw new IllegalArgumentException("Cannot add invalid orientation: " + orientation);
        }
        this.orientation = (byte)orientation;
    }
    
    @Override
    public final boolean markSupported() {
        return false;
    }
    
    @Override
    public final void mark(final int readLimit) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void reset() throws IOException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final int read() throws IOException {
        int read;
        // Example: at position 5 the result is EXIF_HEADER[3] masked to 0..255, and the source is
        // not read.
        if (this.position >= 2 && this.position <= 31) {
            read = ((this.position == 31) ? this.orientation : ((int)onGalleryButtonClicked.EXIF_HEADER[this.position - 2] & 0xFF));
        }
        else {
            read = super.read();
        }
        // position advances only when a byte was produced, so reaching end of stream leaves it
        // unchanged.
        if (read >= 0) {
            ++this.position;
        }
        return read;
    }
    
    @Override
    public final int read(final byte[] buffer, final int offset, final int length) throws IOException {
        int read;
        if (this.position > 31) {
            read = super.read(buffer, offset, length);
        }
        else if (this.position == 31) {
            buffer[offset] = this.orientation;
            read = 1;
        }
        else if (this.position < 2) {
            // Before the insertion point, at most 2 - position bytes are read; at position 0, a
            // request for 100 bytes returns at most 2.
            read = super.read(buffer, offset, 2 - this.position);
        }
        else {
            // Example: at position 10 with length 50, min(21, 50) = 21 bytes are copied from
            // indices 8 to 28, and position moves to 31.
            read = Math.min(31 - this.position, length);
            System.arraycopy(onGalleryButtonClicked.EXIF_HEADER, this.position - 2, buffer, offset, read);
        }
        if (read > 0) {
            this.position += read;
        }
        return read;
    }
    
    @Override
    public final long skip(final long count) throws IOException {
        // Only a positive skipped count moves position; zero and negative results leave it as it
        // was.
        final long skip = super.skip(count);
        if (skip > 0L) {
            this.position += (int)skip;
        }
        return skip;
    }
    
    static {
        EXIF_HEADER = new byte[] { -1, -31, 0, 28, 69, 120, 105, 102, 0, 0, 77, 77, 0, 0, 0, 0, 0, 8, 0, 1, 1, 18, 0, 2, 0, 0, 0, 1, 0 };
    }
}
