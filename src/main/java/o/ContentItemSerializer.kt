/*
 * Turns ContentItem protos into bytes and back over streams, and offers the empty default instance
 * as the fallback value.
 */
package o

import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes [ContentItem] protos.
 */
internal object ContentItemSerializer : ProtoSerializer<ContentItem> {
    override val defaultValue: ContentItem = ContentItem.getDefaultInstance()

    @Throws(IOException::class)
    override fun readFrom(input: InputStream): ContentItem {
        try {
            return ContentItem.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Parse failures are rethrown as the datastore CorruptionException with the original
            // cause kept, while other IOExceptions pass through unchanged.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    @Throws(IOException::class)
    override fun writeTo(t: ContentItem, output: OutputStream) =
        t.writeTo(output)
}
