/*
 * Declares the client contract and JSON models for a remote service. It has a small interface with
 * lifecycle-style members, Moshi-annotated classes that map snake_case JSON keys to Kotlin
 * properties, and Retrofit interfaces whose suspend functions issue HTTP calls and return the
 * parsed body wrapped in a Response. Most endpoints return OracleResponse, which bundles settings,
 * the current user, products, update instructions and legal notices, and two response types extend
 * it. Three Purchases models build their toString text from strings made by private decode
 * functions, each of which locks a shared state object while it writes that object's counters.
 */
package com.dormevan.oracle.api

import android.content.DialogInterface
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ListView
import o.BlockDecoderState
import o.ShiftDecoderState
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import o.XorDecoderState
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * A service representing Oracle's endpoints.
 */
interface OracleService {

    /**
     * Implementers supply these four members; the nested types below need no instance of the
     * interface.
     */
    fun getListView(): ListView

    fun refresh()

    fun isReady(): Boolean

    fun onStart()

    /**
     * Absent keys fall back to the defaults, so an empty JSON object parses to DO_NOTHING with an
     * empty suggested version and a 0.0 frequency.
     */
    @JsonClass(generateAdapter = true)
    data class ForceUpdater(
        @Json(name = "suggested_build_version") val suggestedVersion: String = "",
        @Json(name = "suggested_update_frequency") val suggestedUpdateAlertFrequency: Double = 0.0,
        @Json(name = "action") val action: Action = Action.DO_NOTHING

    ) {
        // Moshi's standard enum adapter matches each constant by its @Json name rather than its
        // Kotlin name, so the wire values are the lowercase snake_case forms.
        @JsonClass(generateAdapter = false)
        enum class Action {
            @Json(name = "do_nothing")
            DO_NOTHING,

            @Json(name = "suggest_update")
            SUGGEST_UPDATE,

            @Json(name = "force_update")
            FORCE_UPDATE
        }
    }

    /**
     * Both flags are mutable after parsing and default to false when their keys are absent.
     */
    @JsonClass(generateAdapter = true)
    data class LegalNotifications(
        @Json(name = "to_notify_privacy_policy") var toNotifyPrivacyPolicy: Boolean = false,
        @Json(name = "to_notify_terms_of_service") var toNotifyTermsOfService: Boolean = false
    )

    /**
     * Holds only the body type for sending a token; token has no default, so the value must be
     * supplied when building the request.
     */
    interface Notifications {
        @JsonClass(generateAdapter = true)
        data class PostNotificationsTokenRequest(
            @Json(name = "token") val token: String
        )
    }

    /**
     * Every property has a default, so any subset of keys parses. isFreeUser and skipPaywall are
     * var, and data-class equality reads current values, so changing them alters equality with
     * other Settings and with the OracleResponse holding them.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(
        @Json(name = "__terms_of_service_url__") val tosUrl: String = "",
        @Json(name = "__privacy_notice_url__") val privacyUrl: String = "",
        @Json(name = "__terms_of_service_version__") val tosVersion: String = "",
        @Json(name = "__privacy_notice_version__") val privacyVersion: String = "",
        @Json(name = "__terms_of_service_effective_date__") val tosEffectiveDate: String = "",
        @Json(name = "__is_free__") var isFreeUser: Boolean = false,
        @Json(name = "__is_baseline__") val isBaselineUser: Boolean = false,
        @Json(name = "__experiments__") val experiments: Map<String, Int> = mapOf(),
        @Json(name = "privacy_request_email") val privacyRequestEmail: String = "",
        @Json(name = "privacy_request_email_cc") val privacyRequestEmailCC: String = "",
        @Json(name = "skip_paywall") var skipPaywall: Boolean = false,
        @Json(name = "review_soft_trigger_factor") val softReviewTriggersFactor: Int = 10,
        @Json(name = "review_hard_trigger_factor") val hardReviewTriggersFactor: Int = 1,
        @Json(name = "review_max_requests_per_version") val maxReviewRequestsPerVersion: Int = 5,
        @Json(name = "review_min_time_between_requests") val minTimeBetweenReviewRequests: Int = 600,
        @Json(name = "review_first_soft_trigger_factor_divider") val firstSoftReviewTriggersFactorDivider: Int = 1,
        @Json(name = "review_min_time_after_accepted_review_request") val minTimeAfterAcceptedReviewRequest: Int = 2_592_000,
        @Json(name = "__encryption_algorithm__") val encryptionAlgorithm: String = "",
        @Json(name = "__encryption_key_id__") val encryptionKeyId: String = "",
        @Json(name = "__encryption_public_key__") val encryptionPublicKey: String = ""
    )

    /**
     * The nested PrivacyNotice and TermsOfService default to fresh empty instances, so a response
     * without those objects still yields non-null members.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        @Json(name = "unique_id") val id: String = "",
        @Json(name = "active_subscriptions_ids") val activeSubscriptionsIds: List<String> = emptyList(),
        @Json(name = "is_spooner") val isSpooner: Boolean = false,
        @Json(name = "privacy_notice") val privacyNotice: PrivacyNotice = PrivacyNotice(),
        @Json(name = "terms_of_service") val termsOfService: TermsOfService = TermsOfService()
    ) {

        // lastAcknowledgedVersion is null when the key is absent or JSON null, and the age status
        // then defaults to UNKNOWN.
        @JsonClass(generateAdapter = true)
        data class PrivacyNotice(
            @Json(name = "last_acknowledged_version") val lastAcknowledgedVersion: String? = null,
            @Json(name = "is_at_least_16") val isAtLeast16: AgeStatus = AgeStatus.UNKNOWN,
            @Json(name = "required_consents") val requiredConsents: List<ConsentType> = emptyList()
        ) {

            /**
             * Replaces the generated data-class text with a hand-built string over the same three
             * properties.
             */
            override fun toString(): String {
                return "PrivacyNotice(lastAcknowledgedVersion=$lastAcknowledgedVersion$isAtLeast16, requiredConsents=$requiredConsents)"
            }

            @JsonClass(generateAdapter = false)
            enum class ConsentType {
                @Json(name = "bsp_marketing")
                BSP_MARKETING,

                @Json(name = "third_party_marketing")
                THIRD_PARTY_MARKETING,

                @Json(name = "profiling")
                PROFILING
            }

            @JsonClass(generateAdapter = false)
            enum class AgeStatus {
                @Json(name = "yes")
                YES,

                @Json(name = "no")
                NO,

                @Json(name = "unknown")
                UNKNOWN
            }
        }

        // lastAcceptedVersion stays null when the key is absent, unlike the empty-string defaults
        // used in Settings.
        @JsonClass(generateAdapter = true)
        data class TermsOfService(
            @Json(name = "last_accepted_version") val lastAcceptedVersion: String? = null
        )
    }

    @JsonClass(generateAdapter = true)
    open class OracleResponse(
        @property:Json(name = "settings") val settings: Settings = Settings(),
        @property:Json(name = "me") var me: User = User(),
        @property:Json(name = "products") val products: Products = Products(),
        @property:Json(name = "force_updater") val forceUpdater: ForceUpdater = ForceUpdater(),
        @property:Json(name = "legal_notifications") val legalNotifications: LegalNotifications = LegalNotifications(),
        var rawBody: String? = null
    ) {
        /**
         * Compares the five parsed sections and ignores rawBody, so two responses that differ only
         * in raw text compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is OracleResponse) {
                return false
            }
            return settings == other.settings &&
                me == other.me &&
                products == other.products &&
                forceUpdater == other.forceUpdater &&
                legalNotifications == other.legalNotifications
        }

        /**
         * Folds four sections with multiplier 31 and leaves out legalNotifications. Those sections
         * are all compared by equals, so equal objects still hash equally. For example, if each of
         * the four hashes were 1, the result is ((1*31+1)*31+1)*31+1 = 30784.
         */
        override fun hashCode(): Int {
            return ((settings.hashCode() * 31 + me.hashCode()) * 31 + products.hashCode()) * 31 +
                forceUpdater.hashCode()
        }
    }

    /**
     * All three lists are mutable and default to empty, so a missing category yields no products
     * rather than null.
     */
    @JsonClass(generateAdapter = true)
    data class Products(
        @Json(name = "consumables") var consumables: List<Product> = emptyList(),
        @Json(name = "non_consumables") var nonConsumables: List<Product> = emptyList(),
        @Json(name = "subscriptions") var subscriptions: List<Product> = emptyList()
    )

    /**
     * id is non-null with no default, so Moshi codegen fails on a product object lacking
     * product_id; features defaults to empty.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "product_id") var id: String,
        @Json(name = "features") var features: List<String> = emptyList()
    )

    interface Purchases {
        /**
         * Because this suspend function returns Response, non-2xx statuses come back inside the
         * Response instead of throwing; transport failures still throw.
         */
        @POST("v2/purchases/verify/google")
        suspend fun getPurchases(@Body body: VerifyPurchasesRequest): Response<VerifyPurchasesResponse>

        /**
         * Every field is nullable, so any of them may be null after parsing.
         */
        @JsonClass(generateAdapter = true)
        data class Purchase(
            @field:Json(name = "orderId") val orderId: String?,
            @field:Json(name = "packageName") val packageName: String?,
            @field:Json(name = "productId") val productId: String?,
            @field:Json(name = "purchaseTime") val purchaseTime: Long?,
            @field:Json(name = "purchaseToken") val purchaseToken: String?
        ) {
            // ENCODED_KEY is xored into every char. The result is narrowed by toInt and then
            // toChar, so only its low 16 bits affect the output.
            private companion object {
                const val ENCODED_KEY = 8155148493646206583L

                // Decodes an obfuscated string into out[0].
                fun decode(chars: CharArray, seed: Int, out: Array<Any?>) {
                    // The lock guards XorDecoderState's key and index, which are shared mutable
                    // fields; without it, two threads decoding at once would overwrite each
                    // other's index mid-loop. The value of the synchronized block, the built
                    // String, is what lands in out[0].
                    out[0] = synchronized(XorDecoderState.lock) {
                        XorDecoderState.key = seed
                        val decoded = CharArray(chars.size)
                        XorDecoderState.index = 0
                        while (XorDecoderState.index < chars.size) {
                            // Each output char is the input char xor (position × seed), then xor
                            // the long key, then cut to 16 bits. At position 0 the seed term is 0,
                            // so only the key changes that char.
                            decoded[XorDecoderState.index] =
                                ((chars[XorDecoderState.index].code xor XorDecoderState.index * XorDecoderState.key)
                                    .toLong() xor ENCODED_KEY).toInt().toChar()
                            XorDecoderState.index++
                        }
                        String(decoded)
                    }
                }
            }

            // Builds the text from three decoded pieces interleaved with field values; each seed
            // is computed from platform calls at call time, and intern() returns the pooled copy
            // of each piece.
            override fun toString(): String {
                val head = arrayOfNulls<Any>(1)
                decode(charArrayOf(), Process.getElapsedCpuTime().compareTo(0L) + 14478, head)
                val middle = arrayOfNulls<Any>(1)
                decode(charArrayOf(), 10588 - TextUtils.indexOf("", '0', 0, 0), middle)
                val tail = arrayOfNulls<Any>(1)
                decode(charArrayOf(), 41077 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24), tail)
                return (head[0] as String).intern() + orderId + ", packageName=" + packageName +
                    ", productId=" + productId + (middle[0] as String).intern() + purchaseTime +
                    (tail[0] as String).intern() + purchaseToken + ")"
            }
        }

        @JsonClass(generateAdapter = true)
        data class VerifyPurchasesRequest(
            @field:Json(name = "purchases") val purchases: List<Purchase>
        ) {
            private companion object {
                /**
                 * Subtracted from every char in decode; this mutable companion field is read
                 * inside the lock.
                 */
                private var key = 108

                // Decodes an obfuscated string into out[0].
                fun decode(reverse: Boolean, rotation: Int, shift: Int, length: Int, chars: CharArray, out: Array<Any?>) {
                    // Runs three stages in order: shift each char by +shift and then -key, with
                    // toChar wrapping within 16 bits; rotate left; and optionally reverse. chars
                    // must hold at least length entries. For example, if shift were 10 and key 5,
                    // 'A' (65) would become 70, 'F'.
                    out[0] = synchronized(ShiftDecoderState.lock) {
                        var decoded = CharArray(length)
                        ShiftDecoderState.index = 0
                        while (ShiftDecoderState.index < length) {
                            ShiftDecoderState.current = chars[ShiftDecoderState.index]
                            decoded[ShiftDecoderState.index] = (ShiftDecoderState.current.code + shift).toChar()
                            decoded[ShiftDecoderState.index] = (decoded[ShiftDecoderState.index].code - key).toChar()
                            ShiftDecoderState.index++
                        }
                        // Rotates left, so the first rotation chars move to the end; with length 5
                        // and rotation 2, abcde becomes cdeab. A rotation greater than length
                        // makes arraycopy throw, and zero or a negative value skips the step.
                        if (rotation > 0) {
                            ShiftDecoderState.rotation = rotation
                            val copy = CharArray(length)
                            System.arraycopy(decoded, 0, copy, 0, length)
                            System.arraycopy(copy, 0, decoded, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation)
                            System.arraycopy(copy, ShiftDecoderState.rotation, decoded, 0, length - ShiftDecoderState.rotation)
                        }
                        // Reverses into a fresh array and then swaps the reference, because
                        // reading and writing the same array in place would overwrite chars before
                        // they are read.
                        if (reverse) {
                            val reversed = CharArray(length)
                            ShiftDecoderState.index = 0
                            while (ShiftDecoderState.index < length) {
                                reversed[ShiftDecoderState.index] = decoded[length - ShiftDecoderState.index - 1]
                                ShiftDecoderState.index++
                            }
                            decoded = reversed
                        }
                        String(decoded)
                    }
                }
            }

            override fun toString(): String {
                val out = arrayOfNulls<Any>(1)
                // Rotation, shift and length are computed from ViewConfiguration and TextUtils
                // calls each time; the list's own text and a closing parenthesis follow the
                // decoded prefix.
                decode(
                    false,
                    28 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    TextUtils.lastIndexOf("", '0', 0) + 211,
                    33 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    charArrayOf(),
                    out
                )
                return (out[0] as String).intern() + purchases + ")"
            }
        }

        /**
         * As a data class, it gets generated equals and hashCode over transactions only, which
         * override the base versions, so inherited sections do not take part when comparing two of
         * these.
         */
        @JsonClass(generateAdapter = true)
        data class VerifyPurchasesResponse(
            var transactions: Map<String, TransactionResponse>
        ) : OracleResponse() {
            /**
             * productId is required, while errorCode is nullable, so a transaction without an
             * error code parses with null.
             */
            @JsonClass(generateAdapter = true)
            data class TransactionResponse(
                @Json(name = "product_id")
                var productId: String,
                @Json(name = "error_code") var errorCode: Int?
            )

            private companion object {
                const val ENCODED_KEY = -3404228576318547908L

                // Decodes an obfuscated string into out[0].
                fun decode(chars: CharArray, seed: Int, out: Array<Any?>) {
                    // prepare builds the working buffer from the key, chars and seed. Chars 0 to 3
                    // act as a repeating four-char mask and are dropped from the result, so the
                    // buffer needs at least four chars for the String call.
                    out[0] = synchronized(BlockDecoderState.lock) {
                        val buffer = BlockDecoderState.prepare(ENCODED_KEY, chars, seed)
                        BlockDecoderState.index = 4
                        while (BlockDecoderState.index < buffer.size) {
                            BlockDecoderState.offset = BlockDecoderState.index - 4
                            // From position 4 on, each char is xored with mask char index % 4 and
                            // with (index - 4) × ENCODED_KEY, then cut to 16 bits. At position 4
                            // the offset is 0, so only buffer[0] applies.
                            buffer[BlockDecoderState.index] =
                                ((buffer[BlockDecoderState.index].code xor buffer[BlockDecoderState.index % 4].code)
                                    .toLong() xor BlockDecoderState.offset * ENCODED_KEY).toInt().toChar()
                            BlockDecoderState.index++
                        }
                        String(buffer, 4, buffer.size - 4)
                    }
                }
            }

            override fun toString(): String {
                val out = arrayOfNulls<Any>(1)
                // The seed comes from the window touch slop shifted right by 8, and the
                // transaction map's text follows the decoded prefix.
                decode(charArrayOf(), ViewConfiguration.getWindowTouchSlop() shr 8, out)
                return (out[0] as String).intern() + transactions + ")"
            }
        }
    }

    interface Rpft {
        /**
         * estimate is a required non-null Double, so a body without it fails to parse.
         */
        @JsonClass(generateAdapter = true)
        data class RpftResponse(
            @Json(name = "estimate") val estimate: Double
        )
    }

    interface SecretMenu {
        /**
         * Issues an HTTP DELETE despite the get prefix, and returns an OracleResponse.
         */
        @DELETE("v2/secret/users")
        suspend fun getUsers(): Response<OracleResponse>

        @GET("v2/secret/experiments")
        suspend fun getExperiments(): Response<List<Experiment>>

        /**
         * Sends the whole name-to-int map as the JSON body with PUT, the same shape as
         * Settings.experiments.
         */
        @PUT("v2/secret/experiments")
        suspend fun postExperiments(@Body experiments: Map<String, Int>): Response<OracleResponse>

        /**
         * All five properties are required, so an experiment missing any key fails the whole list.
         */
        @JsonClass(generateAdapter = true)
        data class Experiment(
            @Json(name = "name") val name: String,
            @Json(name = "description") val description: String,
            @Json(name = "min_build_number") val minBuildNumber: Int,
            @Json(name = "available_countries") val availableCountries: List<String>,
            @Json(name = "segments") val segments: List<Segment>
        ) {

            // Each segment pairs a name with a Double weight.
            @JsonClass(generateAdapter = true)
            data class Segment(
                @Json(name = "name") val name: String,
                @Json(name = "weight") val weight: Double
            )
        }
    }

    interface Users {
        /**
         * Every call in this interface returns the full OracleResponse, so callers receive updated
         * settings, user and products after each action.
         */
        @POST("v2/users/terms_of_service")
        suspend fun postTermsOfService(@Body body: TermsOfServiceRequest): Response<OracleResponse>

        @GET("v2/users/setup")
        suspend fun setupUser(): Response<OracleResponse>

        @POST("v2/users/legal")
        suspend fun postLegal(@Body body: LegalRequest): Response<OracleResponse>

        /**
         * Like the other secret-path call, this sends DELETE although it is named get.
         */
        @DELETE("v2/secret/privacy_notice")
        suspend fun getSecretPrivacyNotice(): Response<OracleResponse>

        @POST("v2/users/privacy_notice")
        suspend fun postPrivacyNotice(@Body body: PrivacyNoticeRequest): Response<OracleResponse>

        @DELETE("v2/secret/terms_of_service")
        suspend fun getSecretTermsOfService(): Response<OracleResponse>

        @POST("v2/users/gift_code/redeem")
        suspend fun redeemGiftCode(@Body body: GiftCodeRedemptionRequest): Response<OracleResponse>

        @JsonClass(generateAdapter = true)
        data class TermsOfServiceRequest(
            @Json(name = "version") val version: String
        )

        /**
         * Has the same single-key shape as PromoCodeRedemptionRequest and
         * GiftCodeRedemptionRequest, serialized as {"code": ...}.
         */
        @JsonClass(generateAdapter = true)
        data class CorporateProgramCodeRedemptionRequest(
            @Json(name = "code") val code: String
        )

        @JsonClass(generateAdapter = true)
        data class PromoCodeRedemptionRequest(
            @Json(name = "code") val code: String
        )

        /**
         * Its generated equals and hashCode compare only promotionId, not the inherited
         * OracleResponse sections.
         */
        @JsonClass(generateAdapter = true)
        data class PromoCodeRedemptionResponse(
            @Json(name = "promotion_id") val promotionId: String
        ) : OracleResponse()

        @JsonClass(generateAdapter = true)
        data class PrivacyNoticeRequest(
            @Json(name = "version") val version: String
        )

        /**
         * Serializes as two nested objects, each holding one version key, so both the privacy
         * policy and terms versions go in one request.
         */
        @JsonClass(generateAdapter = true)
        data class LegalRequest(
            @Json(name = "privacy_policy") val privacyPolicy: PrivacyPolicy,
            @Json(name = "terms_of_service") val termsOfService: TermsOfService
        ) {
            @JsonClass(generateAdapter = true)
            data class PrivacyPolicy(
                @Json(name = "version") val version: String
            )

            @JsonClass(generateAdapter = true)
            data class TermsOfService(
                @Json(name = "version") val version: String
            )
        }

        @JsonClass(generateAdapter = true)
        data class GiftCodeRedemptionRequest(
            @Json(name = "code") val code: String
        )
    }
}
