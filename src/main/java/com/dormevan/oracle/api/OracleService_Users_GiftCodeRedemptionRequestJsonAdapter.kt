/*
 * Converts a gift code redemption request to and from a JSON object whose single "code" key holds
 * a string, and rejects input where that key is absent or null.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_GiftCodeRedemptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OracleService.Users.GiftCodeRedemptionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): OracleService.Users.GiftCodeRedemptionRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit null for "code" fails at once. If "code" appears more than once, each
          // occurrence overwrites the earlier value, so the last one wins.
          code = this.codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after the whole object is consumed, so an empty object such as {} fails
    // here with a missing-property error.
    return OracleService.Users.GiftCodeRedemptionRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: OracleService.Users.GiftCodeRedemptionRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * Capacity 67 is the exact length: 21 for the prefix, 45 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.GiftCodeRedemptionRequest")
          .append(')') }
}
