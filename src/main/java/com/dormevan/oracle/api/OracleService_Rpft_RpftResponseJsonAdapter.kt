/*
 * Reads and writes OracleService.Rpft.RpftResponse as a JSON object with a single double property,
 * estimate, delegating the number itself to a Moshi Double adapter. fromJson keeps the last
 * estimate it reads and fails either when that value is null or when it never appears; toJson
 * refuses a null response and writes the one property.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonReader
import o.zaam
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "unused", "NestedLambdaShadowedImplicitParameter", "ArrayInDataClass", "ArrayInDataClass", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "SpellCheckingInspection", "LocalVariableName", "RedundantSemicolon", "FunctionName", "LongLine", "REDUNDANT_PROJECTION", "RedundantExplicitType")
internal class OracleService_Rpft_RpftResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OracleService.Rpft.RpftResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("estimate")

  /**
   * The trailing argument is the property name used in this adapter's error messages.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.TypeReference(Double::class.java, emptySet(),
      "estimate")

  override fun fromJson(reader: JsonReader): OracleService.Rpft.RpftResponse {
    reader.TypeReference()
    var estimate: Double? = null

    while (reader.equals()) {
      when (reader.createSpecializedTypeReference(options)) {
        0 -> {
          // A JSON null for estimate fails immediately instead of leaving the local null.
          estimate = doubleAdapter.fromJson(reader) ?: throw zaam.createSpecializedTypeReference("estimate",
              "estimate", reader)
          
        }
        -1 -> {
          // Unknown name, skip it.
          reader.write()
          reader.`MediaBrowserCompat$ItemReceiver`()
        }
      }
    }
    reader.getComponentType()
    // Only reached with a null estimate when the property was absent, because a read null already
    // threw.
    return OracleService.Rpft.RpftResponse(
        estimate = estimate?.toDouble() ?: throw zaam.TypeReference("estimate", "estimate",
            reader)
    )
  }

  /**
   * A null response cannot be written directly; callers need a nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: OracleService.Rpft.RpftResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.createSpecializedTypeReference()
    writer.getComponentType("estimate")
    doubleAdapter.toJson(writer, value.estimate)
    writer.getArrayClass()
  }

  /**
   * The label is a fixed literal, and 53 only presizes the builder.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("OracleService.Rpft.RpftResponse").append(')') }
}
