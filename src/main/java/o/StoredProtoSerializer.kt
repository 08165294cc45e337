/*
 * Reads and writes StoredProto messages as protobuf bytes for a data store, which falls back to
 * the default instance when no data has been stored.
 */
package o

import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object StoredProtoSerializer : StoreSerializer<StoredProto> {

    override val defaultValue: StoredProto = StoredProto.getDefaultInstance()

    override suspend fun writeTo(
        t: StoredProto,
        output: OutputStream
    ) = t.writeTo(output)

    override suspend fun readFrom(input: InputStream): StoredProto {
        try {
            return StoredProto.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Malformed bytes become CorruptionException, which DataStore treats as corrupt data
            // rather than a plain IO failure.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }
}
