/*
 * Each function forwards to one Moshi call and returns its result. A read follows Moshi's order:
 * beginObject, then selectName while hasNext is true, then endObject.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/* Moshi's members under the names that the purchase request's generated adapter calls. */

internal fun <T> Moshi.TypeReference(type: Type, annotations: Set<Annotation>, fieldName: String): JsonAdapter<T> =
    adapter(type, annotations, fieldName)

internal fun JsonReader.TypeReference() = beginObject()

internal fun JsonReader.equals(): Boolean = hasNext()

/**
 * Moshi's selectName gives -1 for a name not in options and leaves that name unread, so the caller
 * must then skip the name and its value.
 */
internal fun JsonReader.createSpecializedTypeReference(options: JsonReader.Options): Int = selectName(options)

internal fun JsonReader.write() = skipName()

internal fun JsonReader.`MediaBrowserCompat$ItemReceiver`() = skipValue()

internal fun JsonReader.getComponentType() = endObject()

internal fun JsonWriter.createSpecializedTypeReference(): JsonWriter = beginObject()

internal fun JsonWriter.getComponentType(name: String): JsonWriter = name(name)

internal fun JsonWriter.getArrayClass(): JsonWriter = endObject()
