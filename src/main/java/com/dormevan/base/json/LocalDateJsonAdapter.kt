/*
 * Converts LocalDate to and from a JSON number that counts days since 1970-01-01, so 1970-01-02
 * maps to 1. When the peeked token is NULL, the reader's null branch supplies the result.
 */
package com.dormevan.base.json

import java.io.IOException
import java.time.LocalDate
import com.squareup.moshi.JsonReader
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LocalDateJsonAdapter : JsonAdapter<LocalDate>() {
    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalDate? =
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            reader.RemoteActionCompatParcelizer()
        else
            LocalDate.ofEpochDay(reader.read())

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        // For a null value, or when writing the epoch day returns null, the no-argument writer
        // call is made instead.
        if (value == null || writer.containsTypeVariable(value.toEpochDay()) == null)
            writer.containsTypeVariable()
    }
}
