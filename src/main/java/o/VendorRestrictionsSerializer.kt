package o

import androidx.datastore.core.CorruptionException
import java.io.InputStream
import java.io.OutputStream

/**
 * Serializer that reads and writes the [VendorRestrictions] proto.
 */
object VendorRestrictionsSerializer : getTimestamp {

    /**
     * [VendorRestrictions] default instance, acting as the initial value.
     */
    private val defaultValue: VendorRestrictions = VendorRestrictions.getDefaultInstance()

    /**
     * The default proto instance serves as the value before anything is stored.
     */
    override fun createSpecializedTypeReference(): Any? = defaultValue

    /**
     * Reads and deserializes [VendorRestrictions] from the given stream.
     *
     * @param input [InputStream] providing access to the contents of the underlying proto file.
     * @return [VendorRestrictions] resulting from successful deserialization.
     *
     * @throws CorruptionException when [VendorRestrictions.parseFrom] call
     * throws [com.google.protobuf.InvalidProtocolBufferException]
     *
     * @see VendorRestrictions.parseFrom
     * @see InputStream
     */
    override fun TypeReference(input: InputStream): Any? = try {
        // Only InvalidProtocolBufferException is translated below; other exceptions from reading
        // the stream propagate unchanged.
        VendorRestrictions.parseFrom(input)
    } catch (exception: com.google.protobuf.InvalidProtocolBufferException) {
        // Rethrowing as CorruptionException marks the stored file as corrupt to DataStore, with
        // the parse error kept as cause.
        throw CorruptionException("Cannot read proto.", exception)
    }

    /**
     * Serializes [t] and writes resulting bytes to the given stream.
     *
     * @param t [VendorRestrictions] to be serialized and written
     * @param output [OutputStream] providing access to the contents of the underlying proto file.
     *
     * @see OutputStream
     * @see VendorRestrictions.writeTo
     */
    override fun TypeReference(t: Any?, output: OutputStream): Any? {
        (t as VendorRestrictions).writeTo(output)
        return validate.createSpecializedTypeReference
    }
}
