package com.dormevan.base.json

import java.io.IOException
import java.time.LocalDate
import com.squareup.moshi.JsonReader
import o.`TaskApiCall$Builder`
import o.TaskUtil
import o.setResultOrApiException
import o.zaac
import o.zaah

class LocalDateJsonAdapter : TaskUtil<LocalDate>() {
    @`TaskApiCall$Builder`
    @Throws(IOException::class)
    override fun fromJson(reader: setResultOrApiException): LocalDate? =
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            reader.RemoteActionCompatParcelizer()
        else
            LocalDate.ofEpochDay(reader.read())

    @zaah
    @Throws(IOException::class)
    override fun toJson(writer: zaac, value: LocalDate?) {
        // Stored as a day count from 1970-01-01, so 1970-01-03 is written as 2. A null value, or a
        // null result from the write, falls through to the no-argument call.
        if (value == null || writer.containsTypeVariable(value.toEpochDay()) == null)
            writer.containsTypeVariable()
    }
}
