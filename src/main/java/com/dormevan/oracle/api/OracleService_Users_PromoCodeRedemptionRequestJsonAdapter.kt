/*
 * Converts a promo code redemption request to and from a JSON object with one required string
 * under "code". It reads and writes the same JSON shape as the gift code request but builds its
 * own type.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_PromoCodeRedemptionRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OracleService.Users.PromoCodeRedemptionRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code")

  private val codeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun fromJson(reader: JsonReader): OracleService.Users.PromoCodeRedemptionRequest {
    var code: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // Throwing for an explicit null here, rather than leaving it to the missing-property
          // check, lets the error tell a null value apart from an absent key.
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
    return OracleService.Users.PromoCodeRedemptionRequest(
        code = code ?: throw Util.missingProperty("code", "code", reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: OracleService.Users.PromoCodeRedemptionRequest?) {
    // The method throws before writing anything, so a null value leaves the writer untouched.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    this.codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  /**
   * 68 is 21 + 46 + 1, the exact length of the text built below.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.PromoCodeRedemptionRequest")
          .append(')') }
}
