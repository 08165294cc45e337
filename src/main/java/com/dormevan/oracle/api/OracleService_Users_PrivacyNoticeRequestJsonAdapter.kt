/*
 * Converts a privacy notice request to and from a JSON object carrying a required string
 * "version". Reading fails on a null or missing value, and writing fails on a null request.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_PrivacyNoticeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OracleService.Users.PrivacyNoticeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  override fun fromJson(reader: JsonReader): OracleService.Users.PrivacyNoticeRequest {
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // With a single option, selectName returns only 0 for "version" or -1 for any other key.
      when (reader.selectName(this.options)) {
        0 -> {
          version = this.versionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OracleService.Users.PrivacyNoticeRequest(
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OracleService.Users.PrivacyNoticeRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Exactly one name/value pair is written, using the same key spelling the reader expects.
    writer.beginObject()
    writer.name("version")
    this.versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  /**
   * 62 is the exact length: 21 for the prefix, 40 for the type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(62) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.PrivacyNoticeRequest")
      .append(')') }
}
