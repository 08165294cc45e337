/*
 * Reads and writes ChromaKeyMessage protos for a persisted store, returning the proto's default
 * instance as the fallback value. Malformed bytes surface as a DataStore CorruptionException
 * instead of a protobuf parse error.
 */
package o

import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ChromaKeyMessageSerializer : getTimestamp<ChromaKeyMessage> {

    /**
     * Fetched once, so every default request returns the same instance.
     */
    private val defaultValue: ChromaKeyMessage =
        ChromaKeyMessage.getDefaultInstance()

    override fun createSpecializedTypeReference(): ChromaKeyMessage = defaultValue

    @Throws(IOException::class)
    override fun TypeReference(stream: InputStream): ChromaKeyMessage {
        try {
            return ChromaKeyMessage.parseFrom(stream)
        } catch (exception: InvalidProtocolBufferException) {
            // Only protobuf parse failures are wrapped; other IOExceptions from the stream
            // propagate unchanged.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    @Throws(IOException::class)
    override fun TypeReference(message: ChromaKeyMessage, sink: OutputStream) = message.writeTo(sink)
}
