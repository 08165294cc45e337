/*
 * Presents the files from an Enumeration as one continuous InputStream, reading each file to its
 * end before opening the next. The constructor opens the first file at once. current is null once
 * the enumeration is used up or the stream is closed. Both read methods move on through advance
 * whenever the current file reports no more data.
 */
package o;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class SavePasswordRequest$Builder extends InputStream {
    private InputStream current;
    private final Enumeration fileEnumeration;

    public SavePasswordRequest$Builder(Enumeration enumeration) throws IOException {
        this.fileEnumeration = enumeration;
        advance();
    }

    // Closes the current file and opens the next one, or clears it when no files are left.
    private void advance() throws IOException {
        if (this.current != null) {
            this.current.close();
        }
        // Every element must be a File, since anything else fails the cast with
        // ClassCastException. A file that cannot be opened throws from FileInputStream.
        this.current = this.fileEnumeration.hasMoreElements() ? new FileInputStream((File) this.fileEnumeration.nextElement()) : null;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        if (this.current != null) {
            this.current.close();
            this.current = null;
        }
    }

    @Override
    public final int read() throws IOException {
        while (this.current != null) {
            int read = this.current.read();
            if (read != -1) {
                return read;
            }
            // An empty file simply leads on to the next one, so -1 comes back only after every
            // file has been read.
            advance();
        }
        return -1;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.current == null) {
            return -1;
        }
        // The null check runs before the arguments are checked, so once the last file is used up,
        // bad arguments return -1 instead of throwing. With a buffer of 10, offset 8 and length 2
        // pass this check, while length 3 throws.
        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return 0;
        } else {
            do {
                int read = this.current.read(buffer, offset, length);
                // A read that returns 0 or -1 moves on to the next file rather than being
                // returned.
                if (read > 0) {
                    return read;
                }
                advance();
            } while (this.current != null);
            return -1;
        }
    }
}
