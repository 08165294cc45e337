/*
 * Splits an incoming byte stream into entries that each start with a header, parsed by reader.
 * Each entry is either written as a file under outputDir or forwarded, with its header, to sink at
 * offsets counted within that entry. remainingBytes and bytesWritten carry the position within the
 * current entry across write calls, so the stream may arrive in chunks of any size.
 */
package o;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

final class CredentialSavingClient extends OutputStream {
    private final getSignInPassword reader = new getSignInPassword();
    private final SmsCodeRetriever sink;
    private FileOutputStream fileOut;
    private final File outputDir;
    private long bytesWritten;
    private SmsRetriever entry;
    private long remainingBytes;

    CredentialSavingClient(File file, SmsCodeRetriever smsCodeRetriever) {
        outputDir = file;
        sink = smsCodeRetriever;
    }

    /**
     * Builds the file for an entry name and throws IOException unless its canonical path lies
     * under baseDir. For example, the name "../x" resolves to a path outside baseDir and is
     * rejected.
     */
    private static File resolveEntryFile(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        // A separator is appended so that a sibling directory whose name only begins with
        // baseDir's name, such as "out2" for "out", does not pass the prefix check.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + name);
        }
        return file;
    }

    @Override
    public final void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public final void write(byte[] b) throws IOException {
        write(b, 0, b.length);
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) throws IOException {
        int totalRead;
        int toWrite;
        while (count > 0) {
            // Read the next entry header once the previous entry has been fully consumed.
            if (remainingBytes == 0 && bytesWritten == 0) {
                // Returns the number of header bytes consumed from the buffer. On -1, the call
                // ends without writing any more of this buffer.
                totalRead = reader.createSpecializedTypeReference(buffer, offset, count);
                if (totalRead == -1) {
                    return;
                }

                offset += totalRead;
                count -= totalRead;

                entry = reader.containsTypeVariable();
                // For this kind of entry, bytesWritten is left nonzero and is never reset. Every
                // later byte is then passed to the sink at a running offset, and no further header
                // is read.
                if (entry.getArrayClass()) {
                    remainingBytes = 0;
                    sink.getComponentType(entry.getRawType(), entry.getRawType().length);
                    bytesWritten = entry.getRawType().length;
                } else {
                    // Entries with a nonzero createSpecializedTypeReference() value, and directory
                    // names ending in "/", are sent to the sink together with their header. All
                    // other entries become files on disk.
                    if (entry.createSpecializedTypeReference() != 0 || (entry.containsTypeVariable() != null && entry.containsTypeVariable().endsWith("/"))) {
                        byte[] buf = entry.getRawType();
                        sink.getComponentType(buf, buf.length);
                        this.remainingBytes = entry.TypeReference();
                    } else {
                        sink.createSpecializedTypeReference(entry.getRawType());
                        File file = resolveEntryFile(outputDir, entry.containsTypeVariable());
                        // Parent directories are created so that nested entry names can be opened
                        // even when no directory entry came first.
                        file.getParentFile().mkdirs();
                        remainingBytes = entry.TypeReference();
                        fileOut = new FileOutputStream(file);
                    }
                }
            }

            if (entry.containsTypeVariable() == null ? true : !entry.containsTypeVariable().endsWith("/")) {
                if (entry.getArrayClass()) {
                    sink.getComponentType(bytesWritten, buffer, offset, count);
                    toWrite = count;
                    bytesWritten += toWrite;
                } else if (entry.createSpecializedTypeReference() == 0) {
                    // Capping at remainingBytes keeps bytes of the next entry out of this file.
                    // For example, with count 50 and 20 bytes remaining, 20 are written and the
                    // other 30 go back through the loop to be read as the next header.
                    toWrite = (int) Math.min(count, remainingBytes);
                    fileOut.write(buffer, offset, toWrite);
                    remainingBytes -= toWrite;
                    if (remainingBytes == 0) {
                        fileOut.close();
                    }
                } else {
                    toWrite = (int) Math.min(count, remainingBytes);
                    // The sink offset counts from the start of the entry, header included. For
                    // example, with a 30-byte header and a 100-byte entry, the first chunk goes to
                    // offset 30, and after 40 bytes, with 60 remaining, the next chunk goes to 70.
                    sink.getComponentType((entry.getRawType().length + entry.TypeReference()) - remainingBytes, buffer, offset, toWrite);
                    remainingBytes -= toWrite;
                }

                count -= toWrite;
                offset += toWrite;
            }
        }
    }
}
