/*
 * Converts OracleService.ForceUpdater to and from JSON, mapping snake_case keys to three
 * constructor arguments. fromJson clears one mask bit per key it reads: bit 0 for
 * suggested_build_version, bit 1 for suggested_update_frequency and bit 2 for action. With all
 * three read it calls the constructor directly. Otherwise it passes the remaining bits to Kotlin's
 * synthetic default-argument constructor, which is found once by reflection and cached.
 */
package com.dormevan.oracle.api

import com.dormevan.oracle.api.OracleService.ForceUpdater.Action
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OracleService_ForceUpdaterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.ForceUpdater>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggested_build_version",
      "suggested_update_frequency", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "suggestedVersion")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "suggestedUpdateAlertFrequency")

  private val actionAdapter: JsonAdapter<Action> = moshi.adapter(Action::class.java, emptySet(),
      "action")

  @Volatile
  private var constructorRef: Constructor<OracleService.ForceUpdater>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OracleService.ForceUpdater").append(')') }

  override fun fromJson(reader: JsonReader): OracleService.ForceUpdater {
    var suggestedVersion: String? = null
    // 0.0 only fills the primitive slot; when the key is absent the synthetic constructor ignores
    // it and uses the declared default.
    var suggestedUpdateAlertFrequency: Double? = 0.0
    var action: Action? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null value throws instead of leaving the field to its default; the same
          // holds for the other two keys.
          suggestedVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestedVersion",
              "suggested_build_version", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          val suggestedUpdateAlertFrequency1 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suggestedUpdateAlertFrequency", "suggested_update_frequency", reader)
          suggestedUpdateAlertFrequency = suggestedUpdateAlertFrequency1
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields in the payload
          // don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0–2 cleared, meaning every key was read; a repeated key just
    // overwrites the earlier value.
    return if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OracleService.ForceUpdater(
          suggestedVersion = suggestedVersion
              ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
          suggestedUpdateAlertFrequency = suggestedUpdateAlertFrequency as kotlin.Double,
          action = action
              ?: throw NullPointerException("null cannot be cast to non-null type com.dormevan.oracle.api.OracleService.ForceUpdater.Action")
      )
    } else {
      // Example: a payload with only suggested_build_version and action leaves mask0 at
      // 0xfffffffa, so bit 1 stays set and the constructor fills suggestedUpdateAlertFrequency
      // with its default.
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef
          ?: OracleService.ForceUpdater::class.java.getDeclaredConstructor(
              String::class.java,
              Double::class.javaPrimitiveType,
              Action::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      constructorRef.newInstance(
          suggestedVersion,
          suggestedUpdateAlertFrequency,
          action,
          mask0,
          null)
    }
  }

  /**
   * Writes all three keys in declaration order on every call, even when the values equal the
   * defaults.
   */
  override fun toJson(writer: JsonWriter, value: OracleService.ForceUpdater?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggested_build_version")
    stringAdapter.toJson(writer, value.suggestedVersion)
    writer.name("suggested_update_frequency")
    doubleAdapter.toJson(writer, value.suggestedUpdateAlertFrequency)
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}
