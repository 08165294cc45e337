/*
 * Converts a legal request to and from a JSON object with two required nested objects,
 * "privacy_policy" and "terms_of_service". Each nested object is read and written by the adapter
 * Moshi supplies for its class. Both adapters are looked up once at construction and reused on
 * every call. The snake_case keys are what appears in the JSON, while the Kotlin property names
 * show up only in error messages.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_LegalRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OracleService.Users.LegalRequest>() {
  /**
   * The order of names fixes what selectName returns: 0 for "privacy_policy" and 1 for
   * "terms_of_service".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("privacy_policy",
      "terms_of_service")

  private val privacyPolicyAdapter: JsonAdapter<OracleService.Users.LegalRequest.PrivacyPolicy> =
      moshi.adapter(OracleService.Users.LegalRequest.PrivacyPolicy::class.java, emptySet(),
      "privacyPolicy")

  private val termsOfServiceAdapter: JsonAdapter<OracleService.Users.LegalRequest.TermsOfService> =
      moshi.adapter(OracleService.Users.LegalRequest.TermsOfService::class.java, emptySet(),
      "termsOfService")

  override fun fromJson(reader: JsonReader): OracleService.Users.LegalRequest {
    var privacyPolicy: OracleService.Users.LegalRequest.PrivacyPolicy? = null
    var termsOfService: OracleService.Users.LegalRequest.TermsOfService? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          privacyPolicy = this.privacyPolicyAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("privacyPolicy", "privacy_policy", reader)
        }
        1 -> {
          termsOfService = this.termsOfServiceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("termsOfService", "terms_of_service", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader on the next key, even when
          // the unknown value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so if both keys are absent the error names privacyPolicy,
    // not termsOfService.
    return OracleService.Users.LegalRequest(
        privacyPolicy = privacyPolicy ?: throw Util.missingProperty("privacyPolicy",
            "privacy_policy", reader),
        termsOfService = termsOfService ?: throw Util.missingProperty("termsOfService",
            "terms_of_service", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OracleService.Users.LegalRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("privacy_policy")
    this.privacyPolicyAdapter.toJson(writer, value_.privacyPolicy)
    writer.name("terms_of_service")
    this.termsOfServiceAdapter.toJson(writer, value_.termsOfService)
    writer.endObject()
  }

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("OracleService.Users.LegalRequest").append(')') }
}
