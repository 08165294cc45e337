/*
 * Converts PicoNetworkTimezoneInfo to and from a JSON object with the keys seconds, name and
 * daylight_saving, mapping daylight_saving onto the daylightSaving property. The Moshi instance
 * given to the constructor supplies the three value adapters once. fromJson and toJson then hand
 * each field to those adapters, so the adapter holds no state between calls.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PicoNetworkTimezoneInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PicoNetworkTimezoneInfo>() {
    /**
     * Order matters here: selectName returns 0, 1 or 2 for these keys in this order, matching the
     * branches in fromJson, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("seconds", "name",
        "daylight_saving")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "seconds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "daylightSaving")

    override fun fromJson(reader: JsonReader): PicoNetworkTimezoneInfo {
        // Each field starts null, so a null after the loop means its key never appeared; a key
        // seen twice keeps its last value.
        var seconds: Int? = null
        var name: String? = null
        var daylightSaving: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> seconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seconds",
                        "seconds", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                // An explicit JSON null fails at once, naming both daylightSaving and
                // daylight_saving, whereas an absent key fails only after endObject.
                2 -> daylightSaving = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "daylightSaving", "daylight_saving", reader)
                -1 -> {
                    // An unknown pair such as "offset": 1 is consumed as both name and value, so
                    // the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PicoNetworkTimezoneInfo(
            seconds = seconds ?: throw Util.missingProperty("seconds", "seconds", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            daylightSaving = daylightSaving ?: throw Util.missingProperty("daylightSaving",
                    "daylight_saving", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PicoNetworkTimezoneInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seconds")
        intAdapter.toJson(writer, value.seconds)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("daylight_saving")
        booleanAdapter.toJson(writer, value.daylightSaving)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 45 is the exact result length: 21 characters for GeneratedJsonAdapter( plus
        // 23 for the type name plus the closing parenthesis.
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("PicoNetworkTimezoneInfo").append(')')
        }
    }
}
