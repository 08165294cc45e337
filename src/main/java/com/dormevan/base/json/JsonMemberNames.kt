package com.dormevan.base.json

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/* Moshi's reader and writer members under the names that the java.time and Locale adapters call. */

internal fun JsonReader.`TypeReference$1`(): JsonReader.Token = peek()

internal fun <T> JsonReader.RemoteActionCompatParcelizer(): T? = nextNull()

internal fun JsonReader.read(): Long = nextLong()

internal fun JsonReader.`TypeReference$SpecializedBaseTypeReference`(): String = nextString()

internal fun JsonWriter.containsTypeVariable(value: Long): JsonWriter? = value(value)

internal fun JsonWriter.containsTypeVariable(): JsonWriter? = nullValue()

internal fun JsonWriter.createSpecializedTypeReference(value: String): JsonWriter? = value(value)
