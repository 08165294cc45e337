/*
 * Converts LocalDateTime to and from a JSON number of seconds since the epoch, read as UTC.
 * Nanoseconds are dropped in both directions, so 1970-01-01T00:01:30.7 is written as 90 and read
 * back as 00:01:30.
 */
package com.dormevan.base.json

import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneOffset
import com.squareup.moshi.JsonReader
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LocalDateTimeJsonAdapter : JsonAdapter<LocalDateTime>() {
    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalDateTime? =
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            reader.RemoteActionCompatParcelizer()
        else
            LocalDateTime.ofEpochSecond(reader.read(), 0, ZoneOffset.UTC)

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        // toEpochSecond truncates the fractional second. A null value, or a null result from the
        // write, leads to the no-argument writer call.
        if (value == null || writer.containsTypeVariable(value.toEpochSecond(ZoneOffset.UTC)) == null)
            writer.containsTypeVariable()
    }
}
