/*
 * Reads and writes PicoNetworkUser as a JSON object with the keys ids, info and additional_info,
 * where additional_info fills the additionalInfo property. Each key's value goes through a Moshi
 * adapter built once in the constructor. For info, that is whatever adapter Moshi resolves for
 * PicoNetworkBaseUserInfo. All three keys must be present and non-null, though an empty object for
 * ids or additional_info is accepted.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PicoNetworkUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PicoNetworkUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ids", "info",
      "additional_info")

  private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "ids")

  private val picoNetworkBaseUserInfoAdapter: JsonAdapter<PicoNetworkBaseUserInfo> =
      moshi.adapter(PicoNetworkBaseUserInfo::class.java, emptySet(), "info")

  /**
   * Values typed as Any pass through Moshi's object adapter, so JSON numbers arrive as Double (for
   * example, 5 becomes 5.0), and nested objects arrive as maps.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "additionalInfo")

  override fun fromJson(reader: JsonReader): PicoNetworkUser {
    var ids: Map<String, String>? = null
    var info: PicoNetworkBaseUserInfo? = null
    var additionalInfo: Map<String, Any?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ids = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids",
            "ids", reader)
        1 -> info = picoNetworkBaseUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
            "info", reader)
        // A JSON null for the whole map is reported with both additionalInfo and additional_info
        // plus the reader's path.
        2 -> additionalInfo = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("additionalInfo",
            "additional_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are detected only after the object is closed, so a required key can appear in
    // any position.
    reader.endObject()
    return PicoNetworkUser(
        ids = ids ?: throw Util.missingProperty("ids", "ids", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader),
        additionalInfo = additionalInfo ?: throw Util.missingProperty("additionalInfo",
            "additional_info", reader)
    )
  }

  /**
   * Writing a null user throws; wrapping this adapter with nullSafe() writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: PicoNetworkUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ids")
    mapOfStringStringAdapter.toJson(writer, value.ids)
    writer.name("info")
    picoNetworkBaseUserInfoAdapter.toJson(writer, value.info)
    writer.name("additional_info")
    mapOfStringAnyAdapter.toJson(writer, value.additionalInfo)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact result length: 21 characters for GeneratedJsonAdapter( plus 15
   * for PicoNetworkUser plus the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PicoNetworkUser").append(')') }
}
