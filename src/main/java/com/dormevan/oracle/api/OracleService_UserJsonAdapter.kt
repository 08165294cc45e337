/*
 * Converts between JSON objects and OracleService.User values, mapping the keys unique_id,
 * active_subscriptions_ids, is_spooner, privacy_notice and terms_of_service onto the five
 * constructor properties. Each value goes through its own delegate adapter, taken from the Moshi
 * instance when the adapter is built, so nested PrivacyNotice and TermsOfService objects use
 * whatever adapters Moshi supplies for them. fromJson records which keys appeared in a bit mask.
 * It calls the primary constructor when every key was seen and a cached default-arguments
 * constructor otherwise, while toJson writes every key in a fixed order.
 */
package com.dormevan.oracle.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON [JsonAdapter] for [OracleService.User].
 *
 * @see OracleService.User
 */
@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier"
)
internal class OracleService_UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.User>() {
    public override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("OracleService.User").append(')')
        }

    /**
     * The order of these names sets the indices that selectName returns, 0 for unique_id through 4
     * for terms_of_service, so reordering them means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("unique_id", "active_subscriptions_ids",
        "is_spooner", "privacy_notice", "terms_of_service")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "activeSubscriptionsIds")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isSpooner")

    private val privacyNoticeAdapter: JsonAdapter<OracleService.User.PrivacyNotice> =
        moshi.adapter(OracleService.User.PrivacyNotice::class.java, emptySet(), "privacyNotice")

    private val termsOfServiceAdapter: JsonAdapter<OracleService.User.TermsOfService> =
        moshi.adapter(OracleService.User.TermsOfService::class.java, emptySet(), "termsOfService")

    /**
     * Caches the synthetic constructor that takes the five properties plus an Int mask and a
     * marker argument. Reflection looks it up only the first time a payload lacks a key. Volatile
     * makes a stored reference visible across threads, and two racing threads may both do the
     * lookup and store equivalent values.
     */
    @Volatile
    private var constructorRef: Constructor<OracleService.User>? = null

    public override fun fromJson(reader: JsonReader): OracleService.User {
        var id: String? = null
        var activeSubscriptionsIds: List<String>? = null
        var isSpooner: Boolean? = false
        var privacyNotice: OracleService.User.PrivacyNotice? = null
        var termsOfService: OracleService.User.TermsOfService? = null
        // Starts at -1 with every bit set, and each key read clears its own bit, from bit 0 for
        // unique_id to bit 4 for terms_of_service; a bit still set tells the default-arguments
        // constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a present key is rejected here, naming both the
                    // Kotlin property and the JSON key; a repeated key simply overwrites the
                    // earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "unique_id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    activeSubscriptionsIds = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeSubscriptionsIds", "active_subscriptions_ids", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isSpooner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSpooner", "is_spooner", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    privacyNotice = privacyNoticeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyNotice", "privacy_notice", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    termsOfService = termsOfServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsOfService", "terms_of_service", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so this branch runs only when all five
        // keys were read. For example, a payload with only unique_id and is_spooner leaves the
        // mask at 0xfffffffa, with bits 1, 3 and 4 still set, and takes the reflective path so
        // those three properties get their defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            OracleService.User(
                id = id as String,
                activeSubscriptionsIds = activeSubscriptionsIds as List<String>,
                isSpooner = isSpooner!!,
                privacyNotice = privacyNotice as OracleService.User.PrivacyNotice,
                termsOfService = termsOfService as OracleService.User.TermsOfService
            )
        } else {
            val localConstructor: Constructor<OracleService.User> = this.constructorRef ?:
                    OracleService.User::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                    Boolean::class.javaPrimitiveType, OracleService.User.PrivacyNotice::class.java,
                    OracleService.User.TermsOfService::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter, and mask0 is passed unchanged.
            localConstructor.newInstance(id, activeSubscriptionsIds, isSpooner, privacyNotice, termsOfService,
                    mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: OracleService.User?): Unit {
        // Null cannot be written directly, so nullable values need a nullSafe wrapper around this
        // adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("unique_id")
        stringAdapter.toJson(writer, value.id)
        writer.name("active_subscriptions_ids")
        stringListAdapter.toJson(writer, value.activeSubscriptionsIds)
        writer.name("is_spooner")
        booleanAdapter.toJson(writer, value.isSpooner)
        writer.name("privacy_notice")
        privacyNoticeAdapter.toJson(writer, value.privacyNotice)
        writer.name("terms_of_service")
        termsOfServiceAdapter.toJson(writer, value.termsOfService)
        writer.endObject()
    }
}
