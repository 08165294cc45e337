/*
 * Converts JSON objects to and from PromoCodeRedemptionResponse using Moshi. The constructor
 * builds one delegate adapter per property. fromJson matches each key against a fixed options
 * list, collects values into locals and builds the result after endObject, while toJson writes the
 * three properties back in a fixed order. promotion_id is required and non-null, me must not be
 * null when present, and rawBody may be null but is applied only when its key appeared.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OracleService_Users_PromoCodeRedemptionResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<OracleService.Users.PromoCodeRedemptionResponse>() {
    /**
     * Indices 0, 1 and 2 pick the branches in fromJson, so reordering these names means reordering
     * those branches; rawBody is matched under its camelCase spelling, not a snake_case key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promotion_id", "me", "rawBody")

    private val promotionIdAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "promotionId")

    private val userAdapter: JsonAdapter<OracleService.User> =
            moshi.adapter(OracleService.User::class.java, emptySet(), "me")

    private val rawBodyAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "rawBody")

    override fun fromJson(reader: JsonReader): OracleService.Users.PromoCodeRedemptionResponse {
        var promotionId: String? = null
        var me: OracleService.User? = null
        var rawBody: String? = null
        // Presence is tracked apart from the value because rawBody may be null: an explicit
        // "rawBody": null still overwrites the default, while an absent key leaves it untouched.
        var rawBodySet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // promotionId
                    promotionId = promotionIdAdapter.fromJson(reader)
                    if (promotionId == null) {
                        throw Util.unexpectedNull("promotionId", "promotion_id", reader)
                    }
                }
                1 -> {
                    // me
                    me = userAdapter.fromJson(reader)
                    if (me == null) {
                        throw Util.unexpectedNull("me", "me", reader)
                    }
                }
                2 -> {
                    rawBody = rawBodyAdapter.fromJson(reader)
                    rawBodySet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only promotionId goes through the constructor; a missing key fails here, after the whole
        // object is consumed, with both the property and the JSON key named.
        val result = OracleService.Users.PromoCodeRedemptionResponse(
                promotionId = promotionId
                        ?: throw Util.missingProperty("promotionId", "promotion_id", reader)
        )
        // An absent me keeps the value result.me already has, since the reader branch rejected an
        // explicit null.
        result.me = me?: result.me
        if (rawBodySet) {
            result.rawBody = rawBody
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: OracleService.Users.PromoCodeRedemptionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written on every call regardless of their values; a null me or
        // rawBody is handed to its delegate adapter as is.
        writer.beginObject()
        writer.name("promotion_id")
        promotionIdAdapter.toJson(writer, value.promotionId)
        writer.name("me")
        userAdapter.toJson(writer, value.me)
        writer.name("rawBody")
        rawBodyAdapter.toJson(writer, value.rawBody)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"OracleService.Users.PromoCodeRedemptionResponse"})"
    }
}
