/*
 * Converts Locale to and from a JSON string holding its IETF BCP 47 language tag, so Locale.US
 * maps to "en-US". A NULL token is handled separately from the string read.
 */
package com.dormevan.base.json

import java.io.IOException
import java.util.Locale
import com.squareup.moshi.JsonReader
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class LocaleJsonAdapter : JsonAdapter<Locale>() {
    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Locale? =
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            reader.RemoteActionCompatParcelizer()
        else
            Locale.forLanguageTag(reader.`TypeReference$SpecializedBaseTypeReference`())

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Locale?) {
        // When value is null, or the string write returns null, the no-argument writer call
        // follows.
        if (value == null || writer.createSpecializedTypeReference(value.toLanguageTag()) == null)
            writer.containsTypeVariable()
    }
}
