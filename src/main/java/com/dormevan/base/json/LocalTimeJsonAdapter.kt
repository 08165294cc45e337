/*
 * Converts LocalTime to and from a single JSON long that packs the time fields. The upper 32 bits
 * hold hour<<16 + minute<<8 + second, and the lower 32 bits hold the nanosecond. A NULL token is
 * handled before any number is read.
 */
package com.dormevan.base.json

import java.io.IOException
import java.time.LocalTime
import com.squareup.moshi.JsonReader
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LocalTimeJsonAdapter : JsonAdapter<LocalTime>() {
    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LocalTime? {
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            return reader.RemoteActionCompatParcelizer()

        // Hour, minute and second are packed in the upper 32 bits, nanoseconds in the lower 32 bits
        val packed = reader.read()
        // For example, 10:20:30.5 gives r = 655360 + 5120 + 30 = 660510.
        val r: Int = (packed shr 32).toInt()
        // Shifting and then converting toByte keeps just the 8 bits of each field.
        val hour = (r shr 16).toByte().toInt()
        val minute = (r shr 8).toByte().toInt()
        val sec = r.toByte().toInt()
        // toInt keeps the low 32 bits. Nanoseconds are at most 999,999,999, which is below 2^31,
        // so the value stays non-negative.
        val nanoOfSecond = packed.toInt()
        return LocalTime.of(hour, minute, sec, nanoOfSecond)
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LocalTime?) {
        // The field sum is widened to Long before the shift, so the hour bits are not lost past
        // bit 31.
        if (value == null || writer.containsTypeVariable(
                ((value.hour shl 16) +
                        (value.minute shl 8) +
                        value.second).toLong()
                    .shl(32) + value.nano
            ) == null
        ) {
            writer.containsTypeVariable()
        }
    }
}
