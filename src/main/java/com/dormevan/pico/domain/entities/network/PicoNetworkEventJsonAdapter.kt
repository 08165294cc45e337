/*
 * Converts PicoNetworkEvent to and from a JSON object with seven keys, handing the nested user to
 * the PicoNetworkUser adapter and the free-form data to Moshi's Any adapter. fromJson collects
 * keys in any order into nullable locals and skips unknown ones. It then builds the event,
 * throwing if any of the six required keys is absent or null, while data alone may be missing or
 * null. toJson writes all seven keys in a fixed order, and every adapter is resolved once from the
 * Moshi passed in and reused on each call.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PicoNetworkEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PicoNetworkEvent>() {
  /**
   * Positions 0 to 6 are the branch numbers in fromJson, so adding or reordering a key means
   * renumbering the branches there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp",
      "request_timestamp", "app", "user", "type", "data")

  /**
   * This one adapter serves id, app and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by timestamp and request_timestamp.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val userAdapter: JsonAdapter<PicoNetworkUser> =
      moshi.adapter(PicoNetworkUser::class.java, emptySet(), "user")

  /**
   * Decodes data into Moshi's standard types, such as maps, lists, strings, doubles and booleans,
   * rather than into a typed class.
   */
  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): PicoNetworkEvent {
    var id: String? = null
    var timestamp: Double? = null
    var requestTimestamp: Double? = null
    var app: String? = null
    var user: PicoNetworkUser? = null
    var type: String? = null
    var data: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> timestamp = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        2 -> requestTimestamp = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestTimestamp", "request_timestamp", reader)
        3 -> app = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app",
            reader)
        4 -> user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        5 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // Unlike the other keys, a JSON null is accepted here, so an explicit null and an absent
        // key both leave data null.
        6 -> data = anyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the whole object is consumed, so an event lacking user
    // is read in full and then fails here rather than in the loop.
    return PicoNetworkEvent(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        requestTimestamp = requestTimestamp ?: throw Util.missingProperty("requestTimestamp",
            "request_timestamp", reader),
        app = app ?: throw Util.missingProperty("app", "app", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value_: PicoNetworkEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("timestamp")
    doubleAdapter.toJson(writer, value_.timestamp)
    writer.name("request_timestamp")
    doubleAdapter.toJson(writer, value_.requestTimestamp)
    writer.name("app")
    stringAdapter.toJson(writer, value_.app)
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("data")
    anyAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PicoNetworkEvent").append(')') }
}
