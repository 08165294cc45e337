/*
 * Converts ErrorResponse to and from JSON objects. fromJson reads keys into locals and records in
 * a bitmask whether the defaulted error argument was seen. It then builds the object directly or
 * through Kotlin's synthetic default-argument constructor, and assigns httpCode as a property
 * afterward. toJson writes the same four keys in fixed order.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ErrorResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ErrorResponse>() {
  /**
   * selectName returns an index into this list, and the when branches in fromJson match on it, so
   * reordering names means renumbering branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("error", "message", "error_code", "httpCode")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "error")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val intAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "errorCode")

  /**
   * Filled on the first fromJson that needs the default-argument path and reused afterward;
   * volatile so a value cached by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponse>? = null

  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ErrorResponse {
    var error: Boolean? = false
    var message: String? = null
    var errorCode: Int? = null
    var httpCode: Int? = null
    var httpCodeSet = false
    // A set bit marks a parameter still needing its default; only bit 0, for error, is used here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          val error1 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error", reader)
          error = error1
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
        }
        2 -> {
          errorCode = intAdapter.fromJson(reader)
        }
        3 -> {
          // httpCode is not a constructor parameter, so whether it was read is tracked apart from the mask
          httpCode = intAdapter.fromJson(reader)
          httpCodeSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means error was read, so every argument is known and reflection is skipped;
    // {"error":true} takes this path, while {"message":"x"} leaves mask0 at -1 and goes to the
    // else branch.
    val result = if (mask0 == 0xfffffffe.toInt()) {
      ErrorResponse(
          error = error!!,
          message = message,
          errorCode = errorCode
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef
          ?: ErrorResponse::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType,
              String::class.java,
              Int::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // With bit 0 still set in mask0, the synthetic constructor substitutes the declared default
      // for error.
      constructorRef.newInstance(error, message, errorCode, mask0, null)
    }
    // Assigned only when the key appeared, so an absent httpCode keeps the property's initial
    // value.
    if (httpCodeSet) result.httpCode = httpCode
    return result
  }

  override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    booleanAdapter.toJson(writer, value.error)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("error_code")
    intAdapter.toJson(writer, value.errorCode)
    writer.name("httpCode")
    intAdapter.toJson(writer, value.httpCode)
    writer.endObject()
  }
}
