/*
 * Bundles an encoder, a value and encoding options, so that a file cache writer can later encode
 * the value into a given file and report the encoder's boolean result.
 */
package o;

import java.io.File;

final class Storage<DataType> implements FileCache.Writer {
    private final DataEncoder<DataType> matcher;
    private final DataType value;
    private final EncodingOptions converter;

    Storage(DataEncoder<DataType> matcher, DataType value, EncodingOptions converter) {
        this.matcher = matcher;
        this.value = value;
        this.converter = converter;
    }

    @Override
    public final boolean write(File file) {
        return this.matcher.encode(this.value, file, this.converter);
    }
}
