package com.dormevan.oracle.api

import android.content.DialogInterface
import android.os.Process
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ListView
import o.BlockDecoderState
import o.DialogHost
import o.DialogHostActions
import o.ShiftDecoderState
import o.StatusPendingResult
import o.TaskApiCall
import o.XorDecoderState
import o.zzbpc
import o.zzbpg
import o.zzbpk
import o.zzbpm
import o.zzbpv
import o.zzbpw

/**
 * A service representing Oracle's endpoints.
 */
interface OracleService {

    fun getListView(): ListView

    fun refresh()

    fun isReady(): Boolean

    fun onStart()

    @StatusPendingResult(getArrayClass = true)
    data class ForceUpdater(
        @TaskApiCall(TypeReference = "suggested_build_version") val suggestedVersion: String = "",
        @TaskApiCall(TypeReference = "suggested_update_frequency") val suggestedUpdateAlertFrequency: Double = 0.0,
        @TaskApiCall(TypeReference = "action") val action: Action = Action.DO_NOTHING

    ) {
        @StatusPendingResult(getArrayClass = false)
        enum class Action {
            @TaskApiCall(TypeReference = "do_nothing")
            DO_NOTHING,

            @TaskApiCall(TypeReference = "suggest_update")
            SUGGEST_UPDATE,

            @TaskApiCall(TypeReference = "force_update")
            FORCE_UPDATE
        }
    }

    @StatusPendingResult(getArrayClass = true)
    data class LegalNotifications(
        @TaskApiCall(TypeReference = "to_notify_privacy_policy") var toNotifyPrivacyPolicy: Boolean = false,
        @TaskApiCall(TypeReference = "to_notify_terms_of_service") var toNotifyTermsOfService: Boolean = false
    )

    interface Notifications {
        @StatusPendingResult(getArrayClass = true)
        data class PostNotificationsTokenRequest(
            @TaskApiCall(TypeReference = "token") val token: String
        )
    }

    @StatusPendingResult(getArrayClass = true)
    data class Settings(
        @TaskApiCall(TypeReference = "__terms_of_service_url__") val tosUrl: String = "",
        @TaskApiCall(TypeReference = "__privacy_notice_url__") val privacyUrl: String = "",
        @TaskApiCall(TypeReference = "__terms_of_service_version__") val tosVersion: String = "",
        @TaskApiCall(TypeReference = "__privacy_notice_version__") val privacyVersion: String = "",
        @TaskApiCall(TypeReference = "__terms_of_service_effective_date__") val tosEffectiveDate: String = "",
        @TaskApiCall(TypeReference = "__is_free__") var isFreeUser: Boolean = false,
        @TaskApiCall(TypeReference = "__is_baseline__") val isBaselineUser: Boolean = false,
        @TaskApiCall(TypeReference = "__experiments__") val experiments: Map<String, Int> = mapOf(),
        @TaskApiCall(TypeReference = "privacy_request_email") val privacyRequestEmail: String = "",
        @TaskApiCall(TypeReference = "privacy_request_email_cc") val privacyRequestEmailCC: String = "",
        @TaskApiCall(TypeReference = "skip_paywall") var skipPaywall: Boolean = false,
        @TaskApiCall(TypeReference = "review_soft_trigger_factor") val softReviewTriggersFactor: Int = 10,
        @TaskApiCall(TypeReference = "review_hard_trigger_factor") val hardReviewTriggersFactor: Int = 1,
        @TaskApiCall(TypeReference = "review_max_requests_per_version") val maxReviewRequestsPerVersion: Int = 5,
        @TaskApiCall(TypeReference = "review_min_time_between_requests") val minTimeBetweenReviewRequests: Int = 600,
        @TaskApiCall(TypeReference = "review_first_soft_trigger_factor_divider") val firstSoftReviewTriggersFactorDivider: Int = 1,
        @TaskApiCall(TypeReference = "review_min_time_after_accepted_review_request") val minTimeAfterAcceptedReviewRequest: Int = 2_592_000,
        @TaskApiCall(TypeReference = "__encryption_algorithm__") val encryptionAlgorithm: String = "",
        @TaskApiCall(TypeReference = "__encryption_key_id__") val encryptionKeyId: String = "",
        @TaskApiCall(TypeReference = "__encryption_public_key__") val encryptionPublicKey: String = ""
    ) {

        class OnConfirmClickListener(private val host: DialogHost) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                DialogHostActions.onDialogClick(host)
            }
        }
    }

    @StatusPendingResult(getArrayClass = true)
    data class User(
        @TaskApiCall(TypeReference = "unique_id") val id: String = "",
        @TaskApiCall(TypeReference = "active_subscriptions_ids") val activeSubscriptionsIds: List<String> = emptyList(),
        @TaskApiCall(TypeReference = "is_spooner") val isSpooner: Boolean = false,
        @TaskApiCall(TypeReference = "privacy_notice") val privacyNotice: PrivacyNotice = PrivacyNotice(),
        @TaskApiCall(TypeReference = "terms_of_service") val termsOfService: TermsOfService = TermsOfService()
    ) {

        @StatusPendingResult(getArrayClass = true)
        data class PrivacyNotice(
            @TaskApiCall(TypeReference = "last_acknowledged_version") val lastAcknowledgedVersion: String? = null,
            @TaskApiCall(TypeReference = "is_at_least_16") val isAtLeast16: AgeStatus = AgeStatus.UNKNOWN,
            @TaskApiCall(TypeReference = "required_consents") val requiredConsents: List<ConsentType> = emptyList()
        ) {

            override fun toString(): String {
                return "PrivacyNotice(lastAcknowledgedVersion=$lastAcknowledgedVersion$isAtLeast16, requiredConsents=$requiredConsents)"
            }

            @StatusPendingResult(getArrayClass = false)
            enum class ConsentType {
                @TaskApiCall(TypeReference = "bsp_marketing")
                BSP_MARKETING,

                @TaskApiCall(TypeReference = "third_party_marketing")
                THIRD_PARTY_MARKETING,

                @TaskApiCall(TypeReference = "profiling")
                PROFILING
            }

            @StatusPendingResult(getArrayClass = false)
            enum class AgeStatus {
                @TaskApiCall(TypeReference = "yes")
                YES,

                @TaskApiCall(TypeReference = "no")
                NO,

                @TaskApiCall(TypeReference = "unknown")
                UNKNOWN
            }
        }

        @StatusPendingResult(getArrayClass = true)
        data class TermsOfService(
            @TaskApiCall(TypeReference = "last_accepted_version") val lastAcceptedVersion: String? = null
        )
    }

    @StatusPendingResult(getArrayClass = true)
    open class OracleResponse(
        @property:TaskApiCall(TypeReference = "settings") val settings: Settings = Settings(),
        @property:TaskApiCall(TypeReference = "me") var me: User = User(),
        @property:TaskApiCall(TypeReference = "products") val products: Products = Products(),
        @property:TaskApiCall(TypeReference = "force_updater") val forceUpdater: ForceUpdater = ForceUpdater(),
        @property:TaskApiCall(TypeReference = "legal_notifications") val legalNotifications: LegalNotifications = LegalNotifications(),
        var rawBody: String? = null
    ) {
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

        override fun hashCode(): Int {
            return ((settings.hashCode() * 31 + me.hashCode()) * 31 + products.hashCode()) * 31 +
                forceUpdater.hashCode()
        }
    }

    @StatusPendingResult(getArrayClass = true)
    data class Products(
        @TaskApiCall(TypeReference = "consumables") var consumables: List<Product> = emptyList(),
        @TaskApiCall(TypeReference = "non_consumables") var nonConsumables: List<Product> = emptyList(),
        @TaskApiCall(TypeReference = "subscriptions") var subscriptions: List<Product> = emptyList()
    )

    @StatusPendingResult(getArrayClass = true)
    data class Product(
        @TaskApiCall(TypeReference = "product_id") var id: String,
        @TaskApiCall(TypeReference = "features") var features: List<String> = emptyList()
    )

    interface Purchases {
        @zzbpv(getComponentType = "v2/purchases/verify/google")
        suspend fun getPurchases(@zzbpg body: VerifyPurchasesRequest): zzbpc<VerifyPurchasesResponse>

        @StatusPendingResult(getArrayClass = true)
        data class Purchase(
            @field:TaskApiCall(TypeReference = "orderId") val orderId: String?,
            @field:TaskApiCall(TypeReference = "packageName") val packageName: String?,
            @field:TaskApiCall(TypeReference = "productId") val productId: String?,
            @field:TaskApiCall(TypeReference = "purchaseTime") val purchaseTime: Long?,
            @field:TaskApiCall(TypeReference = "purchaseToken") val purchaseToken: String?
        ) {
            private companion object {
                const val ENCODED_KEY = 8155148493646206583L

                // Decodes an obfuscated string into out[0].
                fun decode(chars: CharArray, seed: Int, out: Array<Any?>) {
                    out[0] = synchronized(XorDecoderState.lock) {
                        XorDecoderState.key = seed
                        val decoded = CharArray(chars.size)
                        XorDecoderState.index = 0
                        while (XorDecoderState.index < chars.size) {
                            decoded[XorDecoderState.index] =
                                ((chars[XorDecoderState.index].code xor XorDecoderState.index * XorDecoderState.key)
                                    .toLong() xor ENCODED_KEY).toInt().toChar()
                            XorDecoderState.index++
                        }
                        String(decoded)
                    }
                }
            }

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

        @StatusPendingResult(getArrayClass = true)
        data class VerifyPurchasesRequest(
            @field:TaskApiCall(TypeReference = "purchases") val purchases: List<Purchase>
        ) {
            private companion object {
                private var key = 108

                // Decodes an obfuscated string into out[0].
                fun decode(reverse: Boolean, rotation: Int, shift: Int, length: Int, chars: CharArray, out: Array<Any?>) {
                    out[0] = synchronized(ShiftDecoderState.lock) {
                        var decoded = CharArray(length)
                        ShiftDecoderState.index = 0
                        while (ShiftDecoderState.index < length) {
                            ShiftDecoderState.current = chars[ShiftDecoderState.index]
                            decoded[ShiftDecoderState.index] = (ShiftDecoderState.current.code + shift).toChar()
                            decoded[ShiftDecoderState.index] = (decoded[ShiftDecoderState.index].code - key).toChar()
                            ShiftDecoderState.index++
                        }
                        if (rotation > 0) {
                            ShiftDecoderState.rotation = rotation
                            val copy = CharArray(length)
                            System.arraycopy(decoded, 0, copy, 0, length)
                            System.arraycopy(copy, 0, decoded, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation)
                            System.arraycopy(copy, ShiftDecoderState.rotation, decoded, 0, length - ShiftDecoderState.rotation)
                        }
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

        @StatusPendingResult(getArrayClass = true)
        data class VerifyPurchasesResponse(
            var transactions: Map<String, TransactionResponse>
        ) : OracleResponse() {
            @StatusPendingResult(getArrayClass = true)
            data class TransactionResponse(
                @TaskApiCall(TypeReference = "product_id")
                var productId: String,
                @TaskApiCall(TypeReference = "error_code") var errorCode: Int?
            )

            private companion object {
                const val ENCODED_KEY = -3404228576318547908L

                // Decodes an obfuscated string into out[0].
                fun decode(chars: CharArray, seed: Int, out: Array<Any?>) {
                    out[0] = synchronized(BlockDecoderState.lock) {
                        val buffer = BlockDecoderState.prepare(ENCODED_KEY, chars, seed)
                        BlockDecoderState.index = 4
                        while (BlockDecoderState.index < buffer.size) {
                            BlockDecoderState.offset = BlockDecoderState.index - 4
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
                decode(charArrayOf(), ViewConfiguration.getWindowTouchSlop() shr 8, out)
                return (out[0] as String).intern() + transactions + ")"
            }
        }
    }

    interface Rpft {
        @StatusPendingResult(getArrayClass = true)
        data class RpftResponse(
            @TaskApiCall(TypeReference = "estimate") val estimate: Double
        )
    }

    interface SecretMenu {
        @zzbpk(getArrayClass = "v2/secret/users")
        suspend fun getUsers(): zzbpc<OracleResponse>

        @zzbpm(containsTypeVariable = "v2/secret/experiments")
        suspend fun getExperiments(): zzbpc<List<Experiment>>

        @zzbpw(getComponentType = "v2/secret/experiments")
        suspend fun postExperiments(@zzbpg experiments: Map<String, Int>): zzbpc<OracleResponse>

        @StatusPendingResult(getArrayClass = true)
        data class Experiment(
            @TaskApiCall(TypeReference = "name") val name: String,
            @TaskApiCall(TypeReference = "description") val description: String,
            @TaskApiCall(TypeReference = "min_build_number") val minBuildNumber: Int,
            @TaskApiCall(TypeReference = "available_countries") val availableCountries: List<String>,
            @TaskApiCall(TypeReference = "segments") val segments: List<Segment>
        ) {

            @StatusPendingResult(getArrayClass = true)
            data class Segment(
                @TaskApiCall(TypeReference = "name") val name: String,
                @TaskApiCall(TypeReference = "weight") val weight: Double
            )
        }
    }

    interface Users {
        @zzbpv(getComponentType = "v2/users/terms_of_service")
        suspend fun postTermsOfService(@zzbpg body: TermsOfServiceRequest): zzbpc<OracleResponse>

        @zzbpm(containsTypeVariable = "v2/users/setup")
        suspend fun setupUser(): zzbpc<OracleResponse>

        @zzbpv(getComponentType = "v2/users/legal")
        suspend fun postLegal(@zzbpg body: LegalRequest): zzbpc<OracleResponse>

        @zzbpk(getArrayClass = "v2/secret/privacy_notice")
        suspend fun getSecretPrivacyNotice(): zzbpc<OracleResponse>

        @zzbpv(getComponentType = "v2/users/privacy_notice")
        suspend fun postPrivacyNotice(@zzbpg body: PrivacyNoticeRequest): zzbpc<OracleResponse>

        @zzbpk(getArrayClass = "v2/secret/terms_of_service")
        suspend fun getSecretTermsOfService(): zzbpc<OracleResponse>

        @zzbpv(getComponentType = "v2/users/gift_code/redeem")
        suspend fun redeemGiftCode(@zzbpg body: GiftCodeRedemptionRequest): zzbpc<OracleResponse>

        @StatusPendingResult(getArrayClass = true)
        data class TermsOfServiceRequest(
            @TaskApiCall(TypeReference = "version") val version: String
        )

        @StatusPendingResult(getArrayClass = true)
        data class CorporateProgramCodeRedemptionRequest(
            @TaskApiCall(TypeReference = "code") val code: String
        )

        @StatusPendingResult(getArrayClass = true)
        data class PromoCodeRedemptionRequest(
            @TaskApiCall(TypeReference = "code") val code: String
        )

        @StatusPendingResult(getArrayClass = true)
        data class PromoCodeRedemptionResponse(
            @TaskApiCall(TypeReference = "promotion_id") val promotionId: String
        ) : OracleResponse()

        @StatusPendingResult(getArrayClass = true)
        data class PrivacyNoticeRequest(
            @TaskApiCall(TypeReference = "version") val version: String
        )

        @StatusPendingResult(getArrayClass = true)
        data class LegalRequest(
            @TaskApiCall(TypeReference = "privacy_policy") val privacyPolicy: PrivacyPolicy,
            @TaskApiCall(TypeReference = "terms_of_service") val termsOfService: TermsOfService
        ) {
            @StatusPendingResult(getArrayClass = true)
            data class PrivacyPolicy(
                @TaskApiCall(TypeReference = "version") val version: String
            )

            @StatusPendingResult(getArrayClass = true)
            data class TermsOfService(
                @TaskApiCall(TypeReference = "version") val version: String
            )
        }

        @StatusPendingResult(getArrayClass = true)
        data class GiftCodeRedemptionRequest(
            @TaskApiCall(TypeReference = "code") val code: String
        )
    }
}
