/*
 * Converts MedianHueColor messages to and from protobuf binary on a stream, giving the message's
 * default instance as defaultValue.
 */
package o

import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object MedianHueColorSerializer : ProtoSerializer<MedianHueColor> {
    override val defaultValue: MedianHueColor = MedianHueColor.getDefaultInstance()

    override fun writeTo(t: MedianHueColor, output: OutputStream) {
        t.writeTo(output)
    }

    override fun readFrom(input: InputStream): MedianHueColor {
        try {
            val parseFrom = MedianHueColor.parseFrom(input)
            return parseFrom
        } catch (e: InvalidProtocolBufferException) {
            // Parse failures are rethrown as DataStore's CorruptionException, keeping the protobuf
            // error as the cause.
            throw CorruptionException("Cannot read proto.", e)
        }
    }
}
