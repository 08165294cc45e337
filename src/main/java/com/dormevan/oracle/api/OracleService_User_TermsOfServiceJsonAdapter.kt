/*
 * Maps OracleService.User.TermsOfService to and from a JSON object holding the single key
 * last_accepted_version, using a String adapter from Moshi for the value. fromJson uses the
 * primary constructor when the key is present and a cached default-arguments constructor when it
 * is absent, and toJson always writes the key.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON [JsonAdapter] for [OracleService.User.TermsOfService].
 *
 * @see OracleService.User.TermsOfService
 */
@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier"
)
internal class OracleService_User_TermsOfServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.User.TermsOfService>() {
    public override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("OracleService.User.TermsOfService").append(')')
        }

    private val options: JsonReader.Options = JsonReader.Options.of("last_accepted_version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lastAcceptedVersion")

    @Volatile
    private var constructorRef: Constructor<OracleService.User.TermsOfService>? = null

    public override fun fromJson(reader: JsonReader): OracleService.User.TermsOfService {
        var lastAcceptedVersion: String? = null
        // Only bit 0 matters, and it is cleared once last_accepted_version is read, even when the
        // value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The nullable result is kept as is, so an explicit null becomes a null
                    // property rather than an error.
                    lastAcceptedVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning the key was present. For an empty object
        // the mask stays -1, and the reflective path passes null with bit 0 set, so the
        // constructor's default replaces that null.
        return if (mask0 == 0xfffffffe.toInt()) {
            OracleService.User.TermsOfService(
                lastAcceptedVersion = lastAcceptedVersion
            )
        } else {
            // The reflective lookup runs once and is stored in constructorRef for later parses
            // that also lack the key.
            val localConstructor: Constructor<OracleService.User.TermsOfService> = this.constructorRef ?:
                    OracleService.User.TermsOfService::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(lastAcceptedVersion, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: OracleService.User.TermsOfService?): Unit {
        // Null values are refused here, and callers that need null output must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("last_accepted_version")
        stringAdapter.toJson(writer, value.lastAcceptedVersion)
        writer.endObject()
    }
}
