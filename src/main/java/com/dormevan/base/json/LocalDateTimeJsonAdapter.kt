package com.dormevan.base.json

import java.io.IOException
import java.time.LocalDateTime
import java.time.ZoneOffset
import com.squareup.moshi.JsonReader
import o.`TaskApiCall$Builder`
import o.TaskUtil
import o.setResultOrApiException
import o.zaac
import o.zaah

class LocalDateTimeJsonAdapter : TaskUtil<LocalDateTime>() {
    @`TaskApiCall$Builder`
    @Throws(IOException::class)
    override fun fromJson(reader: setResultOrApiException): LocalDateTime? =
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            reader.RemoteActionCompatParcelizer()
        else
            LocalDateTime.ofEpochSecond(reader.read(), 0, ZoneOffset.UTC)

    @zaah
    @Throws(IOException::class)
    override fun toJson(writer: zaac, value: LocalDateTime?) {
        // toEpochSecond drops nanos, so fractional seconds never survive a round trip.
        if (value == null || writer.containsTypeVariable(value.toEpochSecond(ZoneOffset.UTC)) == null)
            writer.containsTypeVariable()
    }
}
