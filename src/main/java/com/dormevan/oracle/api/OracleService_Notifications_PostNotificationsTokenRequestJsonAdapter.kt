/*
 * Converts OracleService.Notifications.PostNotificationsTokenRequest to and from a JSON object
 * with one token string. No mask or reflection is needed because the adapter treats token as
 * required.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class
OracleService_Notifications_PostNotificationsTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.Notifications.PostNotificationsTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun toString(): String = buildString(79) {
      append("GeneratedJsonAdapter(").append("OracleService.Notifications.PostNotificationsTokenRequest")
      .append(')') }

  override
      fun
      fromJson(reader: JsonReader): OracleService.Notifications.PostNotificationsTokenRequest {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull; a repeated token key keeps the last value.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body without token throws missingProperty, so {} fails here rather than yielding an empty
    // token.
    return OracleService.Notifications.PostNotificationsTokenRequest(
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun
      toJson(writer: JsonWriter, value: OracleService.Notifications.PostNotificationsTokenRequest?) {
    // The caller must wrap this adapter with nullSafe to handle null input; this method throws
    // instead of writing a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
