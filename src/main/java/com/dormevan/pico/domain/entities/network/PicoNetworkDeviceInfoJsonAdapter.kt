/*
 * Converts PicoNetworkDeviceInfo to and from a JSON object keyed android_version, screen_size and
 * platform. fromJson reads keys in any order into nullable locals, skips unknown keys, and builds
 * the object only after the JSON object closes, while toJson writes the three keys in a fixed
 * order. Both directions reuse the string and double adapters resolved from the Moshi given to the
 * constructor.
 */
package com.dormevan.pico.domain.entities.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PicoNetworkDeviceInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PicoNetworkDeviceInfo>() {
  /**
   * Index order is the contract with the when branches in fromJson: 0 is android_version, 1 is
   * screen_size and 2 is platform.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android_version",
      "screen_size", "platform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "androidVersion")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "screenSize")

  override fun fromJson(reader: JsonReader): PicoNetworkDeviceInfo {
    var androidVersion: String? = null
    var screenSize: Double? = null
    var platform: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null throws at once, and a repeated key keeps its last
        // value.
        0 -> androidVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidVersion", "android_version", reader)
        1 -> screenSize = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("screenSize", "screen_size", reader)
        2 -> platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, so {"android_version":"13","platform":"x"} is read in full
    // and then fails on screenSize.
    return PicoNetworkDeviceInfo(
        androidVersion = androidVersion ?: throw Util.missingProperty("androidVersion", "android_version", reader),
        screenSize = screenSize ?: throw Util.missingProperty("screenSize", "screen_size", reader),
        platform = platform ?: throw Util.missingProperty("platform", "platform", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PicoNetworkDeviceInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are always written in this order, whatever order they were read in.
    writer.name("android_version")
    stringAdapter.toJson(writer, value_.androidVersion)
    writer.name("screen_size")
    doubleAdapter.toJson(writer, value_.screenSize)
    writer.name("platform")
    stringAdapter.toJson(writer, value_.platform)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PicoNetworkDeviceInfo").append(')') }
}
