package o

import java.io.IOException

/** A reader of a serialized record's fields, in their order (`o.SizedPayload` reads its size, then its bytes). */
interface DataDecoder {
    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readValue(type: Class<*>): Any?
}

/** A record that reads its fields from a [DataDecoder]. */
interface Decodable {
    @Throws(IOException::class)
    fun readFrom(reader: DataDecoder)
}
