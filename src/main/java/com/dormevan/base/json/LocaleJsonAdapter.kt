package com.dormevan.base.json

import java.io.IOException
import java.util.Locale
import com.squareup.moshi.JsonReader
import o.`TaskApiCall$Builder`
import o.TaskUtil
import o.setResultOrApiException
import o.zaac
import o.zaah

class LocaleJsonAdapter : TaskUtil<Locale>() {
    @`TaskApiCall$Builder`
    @Throws(IOException::class)
    override fun fromJson(reader: setResultOrApiException): Locale? =
        if (reader.`TypeReference$1`() == JsonReader.Token.NULL)
            reader.RemoteActionCompatParcelizer()
        else
            Locale.forLanguageTag(reader.`TypeReference$SpecializedBaseTypeReference`())

    @zaah
    @Throws(IOException::class)
    override fun toJson(writer: zaac, value: Locale?) {
        // Locale("en", "US") is written as "en-US". A null value, or a null result from the write,
        // falls through to the no-argument call.
        if (value == null || writer.createSpecializedTypeReference(value.toLanguageTag()) == null)
            writer.containsTypeVariable()
    }
}
