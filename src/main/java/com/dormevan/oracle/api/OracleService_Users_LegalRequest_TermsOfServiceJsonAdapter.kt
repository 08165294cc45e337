/*
 * Converts a terms of service entry to and from a JSON object whose one required key, "version",
 * carries a string, and skips keys it does not know.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_LegalRequest_TermsOfServiceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OracleService.Users.LegalRequest.TermsOfService>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  override fun fromJson(reader: JsonReader): OracleService.Users.LegalRequest.TermsOfService {
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // If "version" appears more than once, the last value read is kept; a null value stops
          // parsing with an unexpected-null error.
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
    // endObject must follow the loop so that the closing brace is consumed before the result is
    // built, leaving the reader just after this object.
    reader.endObject()
    return OracleService.Users.LegalRequest.TermsOfService(
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OracleService.Users.LegalRequest.TermsOfService?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    this.versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  /**
   * 69 characters: 21 for the prefix, 47 for the nested type name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.LegalRequest.TermsOfService")
      .append(')') }
}
