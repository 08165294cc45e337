/*
 * Converts OracleService.Users.CorporateProgramCodeRedemptionRequest to and from a JSON object
 * whose only key is code. The property is required and non-null, so parsing needs no default mask
 * or reflective constructor. Instead, fromJson rejects a JSON null at the key and a missing key
 * once the object ends.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON [JsonAdapter] for
 * [OracleService.Users.CorporateProgramCodeRedemptionRequest].
 *
 * @see OracleService.Users.CorporateProgramCodeRedemptionRequest
 */
@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier"
)
internal class OracleService_Users_CorporateProgramCodeRedemptionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.Users.CorporateProgramCodeRedemptionRequest>() {
    public override fun toString(): String = buildString(79) {
            append("GeneratedJsonAdapter(").append("OracleService.Users."
                + "CorporateProgramCodeRedemptionRequest").append(')')
        }

    /**
     * selectName returns 0 for code and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

    public override fun fromJson(reader: JsonReader):
            OracleService.Users.CorporateProgramCodeRedemptionRequest {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails immediately with unexpectedNull. A repeated code key
                    // overwrites the earlier value, so the last occurrence wins.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // For an empty object, code is still null here and missingProperty is thrown, naming the
        // property and JSON key.
        return OracleService.Users.CorporateProgramCodeRedemptionRequest(
                code = code ?: throw Util.missingProperty("code", "code", reader)
        )
    }

    public override fun toJson(writer: JsonWriter,
        value: OracleService.Users.CorporateProgramCodeRedemptionRequest?): Unit {
        // Null input throws NullPointerException, so nullable use requires nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes exactly one key, code, holding the request's string.
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
