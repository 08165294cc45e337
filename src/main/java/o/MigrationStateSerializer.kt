/*
 * Converts MigrationState messages to and from protobuf binary on a stream, giving the message's
 * default instance as defaultValue.
 */
package o

import androidx.datastore.core.CorruptionException
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object MigrationStateSerializer : ProtoSerializer<MigrationState> {
    override val defaultValue: MigrationState = MigrationState.getDefaultInstance()

    override fun writeTo(t: MigrationState, output: OutputStream) {
        t.writeTo(output)
    }

    override fun readFrom(input: InputStream): MigrationState {
        try {
            val parseFrom = MigrationState.parseFrom(input)
            return parseFrom
        } catch (e: InvalidProtocolBufferException) {
            // An unparsable stream surfaces as DataStore's CorruptionException, with the protobuf
            // error kept as its cause.
            throw CorruptionException("Cannot read proto.", e)
        }
    }
}
