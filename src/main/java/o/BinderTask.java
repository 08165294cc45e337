/*
 * Holds a runnable that calls a statement binder, plus helpers that parse a binary buffer laid out
 * as a table directory. A big-endian reader walks the directory to one table, then through that
 * table's entries to a matching one, whose region is handed in little-endian order to a
 * MetadataTable. readMetadata works on a duplicate, so the caller's buffer keeps its own position
 * and byte order.
 */
package o;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public final class BinderTask implements Runnable {
    public final BitmapSource source;
    public final StatementBinder statementBinder;
    public final CameraIdList cameraIds;

    public BinderTask(BitmapSource source, StatementBinder statementBinder, CameraIdList cameraIds) {
        this.source = source;
        this.statementBinder = statementBinder;
        this.cameraIds = cameraIds;
    }

    @Override
    public final void run() {
        StatementBinder binder = this.statementBinder;
        CameraIdList ids = this.cameraIds;
        binder.bind();
        List<Object> items = ids.items;
    }

    /** Reads big-endian values from a buffer. */
    static final class ByteBufferReader implements DataReader {
        private final ByteBuffer buffer;

        /**
         * Sets big-endian order on the buffer passed in, which here is always the duplicate made
         * by readMetadata.
         */
        ByteBufferReader(ByteBuffer buffer) {
            this.buffer = buffer;
            buffer.order(ByteOrder.BIG_ENDIAN);
        }

        @Override
        public final int readUnsignedShort() throws IOException {
            // Masking widens the signed short, so bytes FF FF read as 65535, not -1.
            return this.buffer.getShort() & '\uffff';
        }

        @Override
        public final long readUnsignedInt() throws IOException {
            // Same widening for 32 bits: bytes FF FF FF FF become 4294967295 in the long.
            return (long)this.buffer.getInt() & 4294967295L;
        }

        @Override
        public final int readInt() throws IOException {
            return this.buffer.getInt();
        }

        @Override
        public final void skip(int count) throws IOException {
            // Moves the position without reading; a target past the limit or below zero makes
            // position throw IllegalArgumentException.
            ByteBuffer target = this.buffer;
            ((Buffer) target).position(target.position() + count);
        }

        @Override
        public final long getPosition() {
            return (long)this.buffer.position();
        }
    }

    interface DataReader {
        int readUnsignedShort() throws IOException;

        long readUnsignedInt() throws IOException;

        int readInt() throws IOException;

        void skip(int count) throws IOException;

        long getPosition();
    }

    /**
     * Start and length of one entry's data; start is already absolute, the table offset plus the
     * entry offset.
     */
    static final class Region {
        final long start;
        private final long length;

        Region(long start, long length) {
            this.start = start;
            this.length = length;
        }
    }

    static MetadataTable readMetadata(ByteBuffer buffer) throws IOException {
        ByteBuffer copy;
        ByteBufferReader reader = new ByteBufferReader(copy = buffer.duplicate());
        reader.skip(4);
        int tableCount = reader.readUnsignedShort();
        // A count above 100 is rejected before any directory record is read.
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        } else {
            // Header is 12 bytes in all, leaving the reader at the first 16-byte record: tag, 4
            // skipped, offset, 4 skipped.
            reader.skip(6);
            long metadataOffset = -1L;

            int index;
            // look up the offset of the metadata table in the table directory
            for (index = 0; index < tableCount; ++index) {
                int tag = reader.readInt();
                reader.skip(4);
                long offset = reader.readUnsignedInt();
                reader.skip(4);
                // Matches one fixed tag; the loop stops at the first match, so later records are
                // not read.
                if (1835365473 == tag) {
                    metadataOffset = offset;
                    break;
                }
            }

            if (metadataOffset != -1L) {
                // Jumps from the current position to the table's absolute offset; an offset behind
                // the reader gives a negative count, which moves backward.
                reader.skip((int)(metadataOffset - reader.getPosition()));
                // The entry count sits 12 bytes into the table, and each entry after it is 12
                // bytes: tag, offset and length.
                reader.skip(12);
                long entryCount = reader.readUnsignedInt();

                // find the entry holding the metadata list and read it little-endian
                for (index = 0; (long)index < entryCount; ++index) {
                    int tag = reader.readInt();
                    long entryOffset = reader.readUnsignedInt();
                    long entryLength = reader.readUnsignedInt();
                    // Either of two tags selects the entry; with the table at 400 and an entry
                    // offset of 60, the region starts at 460.
                    if (1164798569 == tag || 1701669481 == tag) {
                        Region region = new Region(metadataOffset + entryOffset, entryLength);
                        ((Buffer) copy).position((int)region.start);
                        MetadataTable table = new MetadataTable();
                        // The entry data is little-endian, unlike the directory, so the order
                        // changes before the first int is read.
                        copy.order(ByteOrder.LITTLE_ENDIAN);
                        // The int stored at the region start is added to that start, so a value of
                        // 8 at position 460 passes 468 to init.
                        table.init(copy.getInt(copy.position()) + copy.position(), copy);
                        return table;
                    }
                }
            }

            // Reached when no directory record matches or no entry in the table matches.
            throw new IOException("Cannot read metadata.");
        }
    }
}
