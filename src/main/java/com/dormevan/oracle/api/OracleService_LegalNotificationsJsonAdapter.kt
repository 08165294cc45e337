/*
 * Converts OracleService.LegalNotifications to and from JSON with two boolean flags. fromJson
 * clears bit 0 of mask0 for to_notify_privacy_policy and bit 1 for to_notify_terms_of_service.
 * When both are read it calls the constructor directly; otherwise the reflective default-argument
 * constructor fills the flags still marked. toJson always writes both keys.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_LegalNotificationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.LegalNotifications>() {
  private val options: JsonReader.Options = JsonReader.Options.of("to_notify_privacy_policy",
      "to_notify_terms_of_service")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "toNotifyPrivacyPolicy")

  @Volatile
  private var constructorRef: Constructor<OracleService.LegalNotifications>? = null

  override fun toString(): String =
      buildString(54) {
          append("GeneratedJsonAdapter(").append("OracleService.LegalNotifications").append(')') }

  override fun fromJson(reader: JsonReader): OracleService.LegalNotifications {
    // The false initial values only occupy the primitive slots; for an absent key the constructor
    // replaces them with the declared default.
    var toNotifyPrivacyPolicy: Boolean? = false
    var toNotifyTermsOfService: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws; a flag can be omitted to get its default, but it cannot be
          // set to null.
          toNotifyPrivacyPolicy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toNotifyPrivacyPolicy",
              "to_notify_privacy_policy", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          val toNotifyTermsOfService1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toNotifyTermsOfService", "to_notify_terms_of_service", reader)
          toNotifyTermsOfService = toNotifyTermsOfService1
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. Example: {"to_notify_privacy_policy":true}
    // leaves mask0 at 0xfffffffe, so this check fails and the terms-of-service flag takes its
    // default.
    return if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OracleService.LegalNotifications(
          toNotifyPrivacyPolicy = toNotifyPrivacyPolicy as kotlin.Boolean,
          toNotifyTermsOfService = toNotifyTermsOfService as kotlin.Boolean
      )
    } else {
      // Looked up with the two booleans followed by the mask int and the marker, matching the
      // synthetic constructor signature, then cached in the volatile field.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef
          ?: OracleService.LegalNotifications::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      constructorRef.newInstance(
          toNotifyPrivacyPolicy,
          toNotifyTermsOfService,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: OracleService.LegalNotifications?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("to_notify_privacy_policy")
    booleanAdapter.toJson(writer, value.toNotifyPrivacyPolicy)
    writer.name("to_notify_terms_of_service")
    booleanAdapter.toJson(writer, value.toNotifyTermsOfService)
    writer.endObject()
  }
}
