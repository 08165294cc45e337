/*
 * Converts a privacy policy entry to and from a JSON object holding one required string,
 * "version", and ignores unknown keys when reading.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_LegalRequest_PrivacyPolicyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OracleService.Users.LegalRequest.PrivacyPolicy>() {
  private val options: JsonReader.Options = JsonReader.Options.of("version")

  private val versionAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  override fun fromJson(reader: JsonReader): OracleService.Users.LegalRequest.PrivacyPolicy {
    var version: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A "version" of null fails here with both the property and the key named; since both
          // are "version", the message shows the same word twice.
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
    // An object with no "version" key, or with only unknown keys, ends here in a missing-property
    // error.
    return OracleService.Users.LegalRequest.PrivacyPolicy(
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OracleService.Users.LegalRequest.PrivacyPolicy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    this.versionAdapter.toJson(writer, value_.version)
    writer.endObject()
  }

  /**
   * 68 is 21 prefix characters plus 46 for the type name plus 1 closing parenthesis, so the
   * builder never has to grow.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.LegalRequest.PrivacyPolicy")
      .append(')') }
}
