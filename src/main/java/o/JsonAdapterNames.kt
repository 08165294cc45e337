package o

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/* Moshi's classes under the names that the purchase request's generated adapter gives them. */

/** Moshi's errors of a property that is null or missing, and its empty set of qualifiers. */
object zaam {
    val getArrayClass: Set<Annotation> = emptySet()

    fun createSpecializedTypeReference(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.unexpectedNull(propertyName, jsonName, reader)

    fun TypeReference(propertyName: String, jsonName: String, reader: JsonReader): JsonDataException =
        Util.missingProperty(propertyName, jsonName, reader)
}

/** What Pico's upload adapter of the user throws when asked to read one: it only writes. */
class writeSparseIntArray(marker: Byte) : UnsupportedOperationException()
