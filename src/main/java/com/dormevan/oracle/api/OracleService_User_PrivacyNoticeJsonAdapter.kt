/*
 * Reads and writes OracleService.User.PrivacyNotice as a JSON object with the keys
 * last_acknowledged_version, is_at_least_16 and required_consents. Each value goes to an adapter
 * Moshi supplies for its type, including AgeStatus and a list of ConsentType. Parsing tracks seen
 * keys in a three-bit mask and falls back to a reflectively found default-arguments constructor,
 * cached after first use, when any key is absent. Of the three keys, only
 * last_acknowledged_version accepts a JSON null.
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
 * Generated JSON [JsonAdapter] for [OracleService.User.PrivacyNotice].
 *
 * @see OracleService.User.PrivacyNotice
 */
@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier"
)
internal class OracleService_User_PrivacyNoticeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OracleService.User.PrivacyNotice>() {
    public override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("OracleService.User.PrivacyNotice").append(')')
        }

    /**
     * selectName returns 0, 1 or 2 for these names in this order, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("last_acknowledged_version", "is_at_least_16",
        "required_consents")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "lastAcknowledgedVersion")

    private val isAtLeast16Adapter: JsonAdapter<OracleService.User.PrivacyNotice.AgeStatus> =
        moshi.adapter(OracleService.User.PrivacyNotice.AgeStatus::class.java, emptySet(), "isAtLeast16")

    private val requiredConsentsAdapter: JsonAdapter<List<OracleService.User.PrivacyNotice.ConsentType>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        OracleService.User.PrivacyNotice.ConsentType::class.java), emptySet(), "requiredConsents")

    @Volatile
    private var constructorRef: Constructor<OracleService.User.PrivacyNotice>? = null

    public override fun fromJson(reader: JsonReader): OracleService.User.PrivacyNotice {
        var lastAcknowledgedVersion: String? = null
        var isAtLeast16: OracleService.User.PrivacyNotice.AgeStatus? = null
        var requiredConsents: List<OracleService.User.PrivacyNotice.ConsentType>? = null
        // Bits 0, 1 and 2 are cleared as last_acknowledged_version, is_at_least_16 and
        // required_consents are read, and any bit left set asks the constructor for that
        // property's default.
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
                    // No null check here, so a JSON null stores null and still counts the key as
                    // present by clearing bit 0.
                    lastAcknowledgedVersion = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for is_at_least_16 fails at once with unexpectedNull instead of
                    // falling back to a default.
                    isAtLeast16 = isAtLeast16Adapter.fromJson(reader) ?: throw Util.unexpectedNull("isAtLeast16",
                            "is_at_least_16", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    requiredConsents = requiredConsentsAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requiredConsents", "required_consents", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all clear. If only is_at_least_16 and required_consents
        // arrive, the mask is 0xfffffff9, and the default-arguments constructor supplies
        // lastAcknowledgedVersion.
        return if (mask0 == 0xfffffff8.toInt()) {
            OracleService.User.PrivacyNotice(
                lastAcknowledgedVersion = lastAcknowledgedVersion,
                isAtLeast16 = isAtLeast16 as OracleService.User.PrivacyNotice.AgeStatus,
                requiredConsents = requiredConsents as List<OracleService.User.PrivacyNotice.ConsentType>
            )
        } else {
            // The parameter types must match the synthetic constructor exactly: the three property
            // types, then an Int mask, then the marker type. getDeclaredConstructor throws
            // NoSuchMethodException otherwise.
            val localConstructor: Constructor<OracleService.User.PrivacyNotice> = this.constructorRef ?:
                    OracleService.User.PrivacyNotice::class.java.getDeclaredConstructor(String::class.java,
                    OracleService.User.PrivacyNotice.AgeStatus::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The null argument fills the marker slot, and mask0 tells the constructor which of
            // the three values to replace with defaults.
            localConstructor.newInstance(lastAcknowledgedVersion, isAtLeast16, requiredConsents, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: OracleService.User.PrivacyNotice?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are always written in options order, whatever their values.
        writer.beginObject()
        writer.name("last_acknowledged_version")
        stringAdapter.toJson(writer, value.lastAcknowledgedVersion)
        writer.name("is_at_least_16")
        isAtLeast16Adapter.toJson(writer, value.isAtLeast16)
        writer.name("required_consents")
        requiredConsentsAdapter.toJson(writer, value.requiredConsents)
        writer.endObject()
    }
}
