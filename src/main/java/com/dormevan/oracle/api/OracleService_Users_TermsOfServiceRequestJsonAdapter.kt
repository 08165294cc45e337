/*
 * Reads and writes TermsOfServiceRequest as a JSON object with one required string field, version.
 * fromJson scans keys with a one-entry options list, skips any other key and builds the request
 * only after endObject; toJson writes the single field back.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_TermsOfServiceRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.Users.TermsOfServiceRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version")

    private val versionAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "version")

    override fun fromJson(reader: JsonReader): OracleService.Users.TermsOfServiceRequest {
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // version
                    version = versionAdapter.fromJson(reader)
                    // An explicit null fails at once with the property and key named, while a key
                    // that never appears is caught after the loop by missingProperty.
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Name and value are skipped together, so extra fields do not make parsing
                    // fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OracleService.Users.TermsOfServiceRequest(
                version = version ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OracleService.Users.TermsOfServiceRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"OracleService.Users.TermsOfServiceRequest"})"
    }
}
