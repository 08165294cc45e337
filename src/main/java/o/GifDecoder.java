/*
 * Parses the block structure of a GIF held in a ByteBuffer into a list of frames without decoding
 * pixels. Once buffer and decoder are set, BlockReader.readContents walks the blocks from the
 * buffer's position. Each graphic control extension starts a pending currentFrame, and each image
 * descriptor fills it (or a new one), records where its image data starts, skips the data and
 * appends the frame. Any read past the end sets errorFlag to 1, which stops the walk.
 */
package o;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class GifDecoder {
    public int canvasHeight;
    /**
     * Frame under construction; set to null once its image is added to frames.
     */
    GifFrames.Frame currentFrame;
    public int frameCount;
    /**
     * Frames in the order their image descriptors were read; a frame that hit an error is not
     * added.
     */
    public final List<GifFrames.Frame> frames;
    public int frameIndex;
    public int[] globalColorTable;
    public int background;
    public int canvasWidth;
    /**
     * 0 while reading succeeds; the reader only ever sets it to 1, never back.
     */
    public int errorFlag;
    public boolean isFirstFrame;
    public int pixelAspectRatio;

    public GifDecoder() {
        int[] colorTable = null;
        this.globalColorTable = colorTable;
        this.errorFlag = 0;
        this.frameCount = 0;
        this.frames = new ArrayList();
    }

    public static final class BlockReader {
        public final byte[] blockBuffer;
        public int blockSize;
        public ByteBuffer buffer;
        public GifDecoder decoder;

        public BlockReader() {
            // One data sub-block fits, since its one-byte size caps it at 255 bytes.
            this.blockBuffer = new byte[256];
            this.blockSize = 0;
        }

        /**
         * Returns the next byte as 0 to 255; on failure it sets errorFlag and returns 0, which
         * skipBlock reads as a terminator.
         */
        public int readByte() {
            try {
                return this.buffer.get() & 255;
            } catch (Exception unused) {
                this.decoder.errorFlag = 1;
                return 0;
            }
        }

        /**
         * Reads one size-prefixed sub-block into blockBuffer and leaves its size in blockSize;
         * size 0 is the terminator and reads nothing.
         */
        private void readSubBlocks() {
            this.blockSize = readByte();
            if (this.blockSize > 0) {
                try {
                    int i = 0;
                    while (i < this.blockSize) {
                        int i2 = this.blockSize - i;
                        this.buffer.get(this.blockBuffer, i, i2);
                        i += i2;
                    }
                } catch (Exception unused) {
                    this.decoder.errorFlag = 1;
                }
            }
        }

        // Reads a table of RGB triplets as opaque ARGB colors
        public int[] readColorTable(int i) {
            // Each entry becomes 0xFF000000 | r<<16 | g<<8 | b, so bytes 12 34 56 (hex) give
            // 0xFF123456. The array always has 256 slots, with slots past i left 0, so any
            // byte-sized index is in range; underflow returns null.
            try {
                byte[] bytes = new byte[(i * 3)];
                this.buffer.get(bytes);
                int[] colors = new int[256];
                int i2 = 0;
                for (int i3 = 0; i3 < i; i3++) {
                    colors[i3] = (((((bytes[i2] & 255) << 16) | -16777216) | ((bytes[i2 + 1] & 255) << 8)) | (bytes[i2 + 2] & 255));
                    i2 += 3;
                }
                return colors;
            } catch (BufferUnderflowException unused) {
                this.decoder.errorFlag = 1;
                return null;
            }
        }

        // Walks the blocks: 0x3B ends the stream, 0x21 starts an extension, 0x2C an image
        public void readContents() {
            boolean done = false;
            int i = 0;
            // Loops until the trailer byte or until errorFlag is set; an unrecognised block byte
            // sets the flag.
            while (!done && this.decoder.errorFlag == 0 && this.decoder.frameCount <= Integer.MAX_VALUE) {
                int readByte = readByte();
                if (readByte != 59) {
                    if (readByte != 33) {
                        if (readByte != 44) {
                            this.decoder.errorFlag = 1;
                        } else {
                            if (this.decoder.currentFrame == null) {
                                this.decoder.currentFrame = new GifFrames.Frame();
                            }
                            // These four 16-bit fields use the buffer's byte order, and GIF stores
                            // them little-endian, so the values are right only on a little-endian
                            // buffer.
                            this.decoder.currentFrame.x = this.buffer.getShort();
                            this.decoder.currentFrame.y = this.buffer.getShort();
                            this.decoder.currentFrame.width = this.buffer.getShort();
                            this.decoder.currentFrame.height = this.buffer.getShort();
                            int readByte2 = readByte();
                            boolean hasLocalColorTable = (readByte2 & 128) != 0;
                            // The low 3 bits n give 2^(n+1) entries: n = 0 gives 2, n = 7 gives
                            // 256.
                            i = (int) Math.pow(2.0d, (double) ((readByte2 & 7) + 1));
                            this.decoder.currentFrame.interlaced = (readByte2 & 64) != 0;
                            if (hasLocalColorTable) {
                                this.decoder.currentFrame.localColorTable = readColorTable(i);
                            } else {
                                this.decoder.currentFrame.localColorTable = null;
                            }
                            // Records the position of the image data, starting at its code size
                            // byte, before that byte is read and the sub-blocks skipped.
                            this.decoder.currentFrame.bufferFrameStart = this.buffer.position();
                            readByte();
                            skipBlock();
                            // A frame that ran out of data is not counted or added.
                            if (this.decoder.errorFlag == 0) {
                                GifDecoder gifDecoder = this.decoder;
                                gifDecoder.frameCount++;
                                this.decoder.frames.add(this.decoder.currentFrame);
                                this.decoder.currentFrame = null;
                            }
                        }
                    } else {
                        int readByte3 = readByte();
                        // 1 (plain text) and 254 (comment) extensions, and any other label besides
                        // 249 and 255, are skipped whole.
                        if (readByte3 == 1) {
                            skipBlock();
                        } else if (readByte3 == 249) {
                            // Graphic control extension
                            this.decoder.currentFrame = new GifFrames.Frame();
                            // The block size byte is read and ignored.
                            readByte();
                            int packed = readByte();
                            // Disposal is bits 2 to 4 of the packed byte; 0 (unspecified) becomes
                            // 1.
                            this.decoder.currentFrame.disposalMethod = (packed & 28) >> 2;
                            if (this.decoder.currentFrame.disposalMethod == 0) {
                                this.decoder.currentFrame.disposalMethod = 1;
                            }
                            this.decoder.currentFrame.transparency = (packed & 1) != 0;
                            short delay = this.buffer.getShort();
                            // Delays are in hundredths of a second; below 2 becomes 10, so 0 or 1
                            // gives 100 ms and 5 gives 50 ms; a stored value above 32767 reads as
                            // negative and also becomes 10.
                            if (delay < 2) {
                                delay = 10;
                            }
                            this.decoder.currentFrame.delay = delay * 10;
                            this.decoder.currentFrame.transparentIndex = readByte();
                            // Reads the block terminator.
                            readByte();
                        } else if (readByte3 == 254) {
                            skipBlock();
                        } else if (readByte3 != 255) {
                            skipBlock();
                        } else {
                            // The first sub-block of an application extension holds its 11-byte
                            // identifier.
                            readSubBlocks();
                            StringBuilder stringBuilder = new StringBuilder();
                            for (readByte3 = 0; readByte3 < 11; readByte3++) {
                                stringBuilder.append((char) this.blockBuffer[readByte3]);
                            }
                            if (stringBuilder.toString().equals("NETSCAPE2.0")) {
                                readNetscapeExtension();
                            } else {
                                skipBlock();
                            }
                        }
                    }
                } else {
                    done = true;
                }
            }
        }

        /**
         * Consumes sub-blocks until the zero terminator or an error; their contents are not kept.
         */
        private void readNetscapeExtension() {
            do {
                readSubBlocks();
            } while (this.blockSize > 0 && this.decoder.errorFlag == 0);
        }

        private void skipBlock() {
            int blockLength;
            do {
                blockLength = readByte();
                // Clamping to the limit makes a truncated block end at the buffer end, where
                // readByte then returns 0 and ends the loop; the cast makes the call resolve to
                // Buffer.position(int).
                int position = Math.min(this.buffer.position() + blockLength, this.buffer.limit());
                ((Buffer) this.buffer).position(position);
            } while (blockLength > 0);
        }
    }

    /**
     * apply casts its argument to Input, so any other type throws ClassCastException; the
     * no-argument constructor leaves request null, and that null is what process receives.
     */
    public static class RequestAdapter implements ValueFunction {
        private DynamicHeightSearchAdRequest request;

        public RequestAdapter(DynamicHeightSearchAdRequest dynamicHeightSearchAdRequest) {
            this.request = dynamicHeightSearchAdRequest;
        }

        public RequestAdapter() {
        }

        @Override
        public Object apply(Object obj) {
            return DynamicHeightSearchAdRequest.process(this.request, (DynamicHeightSearchAdRequest.Input) obj);
        }
    }

    public static final class Marker {
        public Marker() {
        }
    }
}
