/*
 * Converts OracleService.Settings to and from a flat JSON object of twenty keys using Moshi's
 * streaming JsonReader and JsonWriter. fromJson matches each key against a fixed name table and
 * reads the value with one of four child adapters chosen by value type. It tracks which properties
 * it saw in a bit mask, one bit per property. When every key was present it calls the ordinary
 * constructor; otherwise it calls, by reflection, a constructor that also takes the mask, and
 * caches that constructor in constructorRef. toJson writes all twenty keys back in the same order
 * as the name table.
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
 * The Moshi instance is used only while the child adapters are fetched at construction; after that
 * the adapter holds no per-call state except the cached constructor.
 */
public class OracleService_SettingsJsonAdapter(moshi: Moshi): JsonAdapter<OracleService.Settings>() {
    /**
     * The position of each name here is the number that selectName returns, the branch number in
     * fromJson and the bit cleared in the mask (index n clears 1 shl n), so reordering or
     * inserting a name means renumbering all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("__terms_of_service_url__", "__privacy_notice_url__", "__terms_of_service_version__", "__privacy_notice_version__", "__terms_of_service_effective_date__", "__is_free__", "__is_baseline__", "__experiments__", "privacy_request_email", "privacy_request_email_cc", "skip_paywall", "review_soft_trigger_factor", "review_hard_trigger_factor", "review_max_requests_per_version", "review_min_time_between_requests", "review_first_soft_trigger_factor_divider", "review_min_time_after_accepted_review_request", "__encryption_algorithm__", "__encryption_key_id__", "__encryption_public_key__")

    /**
     * One adapter serves all ten string properties; the property name passed here is only the
     * label Moshi attaches when it cannot find an adapter, not a restriction on where it is used.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "tosUrl")

    /**
     * Shared by the three boolean properties __is_free__, __is_baseline__ and skip_paywall.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isFreeUser")

    /**
     * Int::class.javaObjectType gives the boxed Integer class, which a parameterized Map type
     * needs as its value type argument; the result reads and writes __experiments__ as an object
     * whose values are numbers.
     */
    private val mapOfStringIntAdapter: JsonAdapter<Map<String, Int>> = moshi.adapter<Map<String, Int>>(Types.newParameterizedType(Map::class.java, String::class.java, Int::class.javaObjectType), emptySet(), "experiments")

    /**
     * Shared by the six review_* integer properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "softReviewTriggersFactor")

    // Constructor taking the defaults mask, looked up lazily when some properties are missing
    @Volatile
    private var constructorRef: Constructor<OracleService.Settings>? = null

    /**
     * The initial capacity of 44 equals the exact length of the text appended below, so the
     * builder never has to grow.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("OracleService.Settings").append(')')
    }

    /// <summary>
    /// Deserializes from json.
    /// <param name="jsonReader">The json reader.</param>
    /// </summary>
    override fun fromJson(jsonReader: JsonReader): OracleService.Settings {
        // All 32 bits start set; each property read clears its own bit, so a bit still set at the
        // end marks a key absent from the JSON.
        var mask: Int = -1
        var tosUrl: String? = null
        var privacyUrl: String? = null
        var tosVersion: String? = null
        var privacyVersion: String? = null
        var tosEffectiveDate: String? = null
        // Primitive locals cannot hold null, so false and 0 stand in until a key is read; for any
        // key never read, the set mask bit makes the defaults constructor ignore these values.
        var isFreeUser: Boolean = false
        var isBaselineUser: Boolean = false
        var experiments: Map<String, Int>? = null
        var privacyRequestEmail: String? = null
        var privacyRequestEmailCC: String? = null
        var skipPaywall: Boolean = false
        var softReviewTriggersFactor: Int = 0
        var hardReviewTriggersFactor: Int = 0
        var maxReviewRequestsPerVersion: Int = 0
        var minTimeBetweenReviewRequests: Int = 0
        var firstSoftReviewTriggersFactorDivider: Int = 0
        var minTimeAfterAcceptedReviewRequest: Int = 0
        var encryptionAlgorithm: String? = null
        var encryptionKeyId: String? = null
        var encryptionPublicKey: String? = null
        // Fails if the next token is not the start of an object, so a JSON array or bare value
        // never reaches the loop.
        jsonReader.beginObject()

        while (jsonReader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 when the key is
            // not among the twenty.
            when (jsonReader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it and its value
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                0 -> {
                    // Every branch follows the same pattern: an explicit JSON null fails through
                    // Util.unexpectedNull, which names both the Kotlin property and the JSON key.
                    // Null therefore never reaches a constructor parameter, and a repeated key
                    // simply overwrites the earlier value with its bit already cleared.
                    tosUrl = this.stringAdapter.fromJson(jsonReader)

                    if (tosUrl == null) {
                        throw Util.unexpectedNull("tosUrl", "__terms_of_service_url__", jsonReader)
                    } else {
                        // 1.inv() is all ones except bit 0, so the AND clears only the bit for
                        // index 0 and leaves the others untouched.
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    privacyUrl = this.stringAdapter.fromJson(jsonReader)

                    if (privacyUrl == null) {
                        throw Util.unexpectedNull("privacyUrl", "__privacy_notice_url__", jsonReader)
                    } else {
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    tosVersion = this.stringAdapter.fromJson(jsonReader)

                    if (tosVersion == null) {
                        throw Util.unexpectedNull("tosVersion", "__terms_of_service_version__", jsonReader)
                    } else {
                        mask = mask and 4.inv()
                    }
                }
                3 -> {
                    privacyVersion = this.stringAdapter.fromJson(jsonReader)

                    if (privacyVersion == null) {
                        throw Util.unexpectedNull("privacyVersion", "__privacy_notice_version__", jsonReader)
                    } else {
                        mask = mask and 8.inv()
                    }
                }
                4 -> {
                    tosEffectiveDate = this.stringAdapter.fromJson(jsonReader)

                    if (tosEffectiveDate == null) {
                        throw Util.unexpectedNull("tosEffectiveDate", "__terms_of_service_effective_date__", jsonReader)
                    } else {
                        mask = mask and 16.inv()
                    }
                }
                5 -> {
                    // The boolean is read into a nullable temporary first because the local it
                    // ends up in is a primitive that cannot take null.
                    val value: Boolean? = this.booleanAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("isFreeUser", "__is_free__", jsonReader)
                    } else {
                        isFreeUser = value
                        mask = mask and 32.inv()
                    }
                }
                6 -> {
                    val value: Boolean? = this.booleanAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("isBaselineUser", "__is_baseline__", jsonReader)
                    } else {
                        isBaselineUser = value
                        mask = mask and 64.inv()
                    }
                }
                7 -> {
                    experiments = this.mapOfStringIntAdapter.fromJson(jsonReader)

                    if (experiments == null) {
                        throw Util.unexpectedNull("experiments", "__experiments__", jsonReader)
                    } else {
                        mask = mask and 128.inv()
                    }
                }
                8 -> {
                    privacyRequestEmail = this.stringAdapter.fromJson(jsonReader)

                    if (privacyRequestEmail == null) {
                        throw Util.unexpectedNull("privacyRequestEmail", "privacy_request_email", jsonReader)
                    } else {
                        mask = mask and 256.inv()
                    }
                }
                9 -> {
                    privacyRequestEmailCC = this.stringAdapter.fromJson(jsonReader)

                    if (privacyRequestEmailCC == null) {
                        throw Util.unexpectedNull("privacyRequestEmailCC", "privacy_request_email_cc", jsonReader)
                    } else {
                        mask = mask and 512.inv()
                    }
                }
                10 -> {
                    val value: Boolean? = this.booleanAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("skipPaywall", "skip_paywall", jsonReader)
                    } else {
                        skipPaywall = value
                        mask = mask and 1024.inv()
                    }
                }
                11 -> {
                    // For index 11 the cleared bit is 2048, which is 1 shl 11; the same rule gives
                    // 65536 for index 16.
                    val value: Int? = this.intAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("softReviewTriggersFactor", "review_soft_trigger_factor", jsonReader)
                    } else {
                        softReviewTriggersFactor = value
                        mask = mask and 2048.inv()
                    }
                }
                12 -> {
                    val value: Int? = this.intAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("hardReviewTriggersFactor", "review_hard_trigger_factor", jsonReader)
                    } else {
                        hardReviewTriggersFactor = value
                        mask = mask and 4096.inv()
                    }
                }
                13 -> {
                    val value: Int? = this.intAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("maxReviewRequestsPerVersion", "review_max_requests_per_version", jsonReader)
                    } else {
                        maxReviewRequestsPerVersion = value
                        mask = mask and 8192.inv()
                    }
                }
                14 -> {
                    val value: Int? = this.intAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("minTimeBetweenReviewRequests", "review_min_time_between_requests", jsonReader)
                    } else {
                        minTimeBetweenReviewRequests = value
                        mask = mask and 16384.inv()
                    }
                }
                15 -> {
                    val value: Int? = this.intAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("firstSoftReviewTriggersFactorDivider", "review_first_soft_trigger_factor_divider", jsonReader)
                    } else {
                        firstSoftReviewTriggersFactorDivider = value
                        mask = mask and 32768.inv()
                    }
                }
                16 -> {
                    val value: Int? = this.intAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("minTimeAfterAcceptedReviewRequest", "review_min_time_after_accepted_review_request", jsonReader)
                    } else {
                        minTimeAfterAcceptedReviewRequest = value
                        mask = mask and 65536.inv()
                    }
                }
                17 -> {
                    // The last three string properties go through a nullable temporary as well;
                    // the effect is the same as the direct assignment used for the first string
                    // properties.
                    val value: String? = this.stringAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("encryptionAlgorithm", "__encryption_algorithm__", jsonReader)
                    } else {
                        encryptionAlgorithm = value
                        mask = mask and 131072.inv()
                    }
                }
                18 -> {
                    val value: String? = this.stringAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("encryptionKeyId", "__encryption_key_id__", jsonReader)
                    } else {
                        encryptionKeyId = value
                        mask = mask and 262144.inv()
                    }
                }
                19 -> {
                    val value: String? = this.stringAdapter.fromJson(jsonReader)

                    if (value == null) {
                        throw Util.unexpectedNull("encryptionPublicKey", "__encryption_public_key__", jsonReader)
                    } else {
                        encryptionPublicKey = value
                        mask = mask and 524288.inv()
                    }
                }
            }
        }

        // Consumes the closing brace so the reader sits after this object for whatever reads next.
        jsonReader.endObject()

        // All 20 properties were present, so no defaults are needed
        if (mask == -1048576) {
            // The casts to String and Map cannot fail here: each branch either stored a non-null
            // value or threw, and a mask equal to -1 with its low 20 bits cleared, -1048576, shows
            // every branch ran.
            return OracleService.Settings(tosUrl as String, privacyUrl as String, tosVersion as String, privacyVersion as String, tosEffectiveDate as String, isFreeUser, isBaselineUser, experiments as Map<String, Int>, privacyRequestEmail as String, privacyRequestEmailCC as String, skipPaywall, softReviewTriggersFactor, hardReviewTriggersFactor, maxReviewRequestsPerVersion, minTimeBetweenReviewRequests, firstSoftReviewTriggersFactorDivider, minTimeAfterAcceptedReviewRequest, encryptionAlgorithm as String, encryptionKeyId as String, encryptionPublicKey as String)
        } else {
            // The constructor that accepts defaults takes the twenty property types, then an Int
            // mask, then a marker parameter, matching how Kotlin compiles a constructor with
            // default arguments. Reflection runs only the first time a payload lacks a key; also
            // stores the result, and @Volatile lets other threads see it, so a race just stores an
            // equal constructor twice.
            val localConstructor: Constructor<OracleService.Settings> = this.constructorRef ?: OracleService.Settings::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.java, Boolean::class.java, Map::class.java, String::class.java, String::class.java, Boolean::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Set bits tell the constructor which arguments to replace with the class's declared
            // defaults. For example, if only skip_paywall is missing, bit 10 stays set and mask is
            // -1048576 plus 1024, which is -1047552, so skipPaywall gets its default while the
            // other nineteen values are kept. The bits above 19 stay set but match no parameter,
            // and the trailing null fills the marker slot.
            return localConstructor.newInstance(tosUrl, privacyUrl, tosVersion, privacyVersion, tosEffectiveDate, isFreeUser, isBaselineUser, experiments, privacyRequestEmail, privacyRequestEmailCC, skipPaywall, softReviewTriggersFactor, hardReviewTriggersFactor, maxReviewRequestsPerVersion, minTimeBetweenReviewRequests, firstSoftReviewTriggersFactorDivider, minTimeAfterAcceptedReviewRequest, encryptionAlgorithm, encryptionKeyId, encryptionPublicKey, mask, null)
        }
    }

    /// <summary>
    /// Serializes to json.
    /// <param name="jsonWriter">The json writer.</param>
    /// </summary>
    override fun toJson(jsonWriter: JsonWriter, value_: OracleService.Settings?) {
        // A null value is rejected instead of being written as JSON null; callers wanting null
        // support must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every property is written on every call, so JSON produced here and read back by
            // fromJson always takes the path where no defaults are needed.
            jsonWriter.beginObject()

            // Each key string must match the corresponding entry in options exactly, or fromJson
            // would skip the value as an unknown name.
            jsonWriter.name("__terms_of_service_url__")

            this.stringAdapter.toJson(jsonWriter, value_.tosUrl)

            jsonWriter.name("__privacy_notice_url__")

            this.stringAdapter.toJson(jsonWriter, value_.privacyUrl)

            jsonWriter.name("__terms_of_service_version__")

            this.stringAdapter.toJson(jsonWriter, value_.tosVersion)

            jsonWriter.name("__privacy_notice_version__")

            this.stringAdapter.toJson(jsonWriter, value_.privacyVersion)

            jsonWriter.name("__terms_of_service_effective_date__")

            this.stringAdapter.toJson(jsonWriter, value_.tosEffectiveDate)

            jsonWriter.name("__is_free__")

            this.booleanAdapter.toJson(jsonWriter, value_.isFreeUser)

            jsonWriter.name("__is_baseline__")

            this.booleanAdapter.toJson(jsonWriter, value_.isBaselineUser)

            jsonWriter.name("__experiments__")

            // Map keys become JSON object names and the Int values are written as numbers, the
            // same shape fromJson reads back.
            this.mapOfStringIntAdapter.toJson(jsonWriter, value_.experiments)

            jsonWriter.name("privacy_request_email")

            this.stringAdapter.toJson(jsonWriter, value_.privacyRequestEmail)

            jsonWriter.name("privacy_request_email_cc")

            this.stringAdapter.toJson(jsonWriter, value_.privacyRequestEmailCC)

            jsonWriter.name("skip_paywall")

            this.booleanAdapter.toJson(jsonWriter, value_.skipPaywall)

            jsonWriter.name("review_soft_trigger_factor")

            // The six integer properties are written through the shared int adapter in the same
            // order they appear in options.
            this.intAdapter.toJson(jsonWriter, value_.softReviewTriggersFactor)

            jsonWriter.name("review_hard_trigger_factor")

            this.intAdapter.toJson(jsonWriter, value_.hardReviewTriggersFactor)

            jsonWriter.name("review_max_requests_per_version")

            this.intAdapter.toJson(jsonWriter, value_.maxReviewRequestsPerVersion)

            jsonWriter.name("review_min_time_between_requests")

            this.intAdapter.toJson(jsonWriter, value_.minTimeBetweenReviewRequests)

            jsonWriter.name("review_first_soft_trigger_factor_divider")

            this.intAdapter.toJson(jsonWriter, value_.firstSoftReviewTriggersFactorDivider)

            jsonWriter.name("review_min_time_after_accepted_review_request")

            this.intAdapter.toJson(jsonWriter, value_.minTimeAfterAcceptedReviewRequest)

            jsonWriter.name("__encryption_algorithm__")

            // The encryption values are written as plain JSON strings, exactly as they are held in
            // the object.
            this.stringAdapter.toJson(jsonWriter, value_.encryptionAlgorithm)

            jsonWriter.name("__encryption_key_id__")

            this.stringAdapter.toJson(jsonWriter, value_.encryptionKeyId)

            jsonWriter.name("__encryption_public_key__")

            this.stringAdapter.toJson(jsonWriter, value_.encryptionPublicKey)

            // Closes the object opened above; beginObject and endObject must stay paired or the
            // writer is left inside an unfinished object.
            jsonWriter.endObject()
        }
    }
}
