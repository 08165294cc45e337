package shared

import android.app.Application
import android.content.Context
import app.DebugEventTracker
import com.dormevan.oracle.api.OracleService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import o.ColorCorrectionPickerActivity
import o.CorrectionCatalog
import o.CorrectionsFlag
import o.CubiformProcessor
import o.DebugEvent
import o.DefaultTested
import o.IdsItem
import o.SegmentsItem
import o.SettingsFetchFlow
import o.SettingsSynchronizer
import o.SettingsValueStore
import oracle.Oracle
import oracle.Outcome

/** The legal documents of the user, from the Oracle setup: their links, and whether the user accepted them. */
interface Legal {
    /** True when the user accepted the current terms of service and privacy notice. */
    val accepted: Boolean

    /** The privacy notice's address. */
    val primaryUrl: String

    /** The terms of service's address. */
    val secondaryUrl: String

    /** Tells the server that the user accepts the current versions of both documents. */
    suspend fun accept()
}

internal object LegalFactory {
    fun create(application: Application, oracle: Oracle, debugLogger: DebugEventTracker): Legal = OracleLegal(oracle, debugLogger)
}

/** The legal state that the server keeps for the user: the versions in the settings against those the user accepted. */
private class OracleLegal(private val oracle: Oracle, private val debugLogger: DebugEventTracker) : Legal {
    private val setup: OracleService.OracleResponse? get() = oracle.safeSetup.value

    override val accepted: Boolean
        get() = setup?.let {
            it.me.termsOfService.lastAcceptedVersion == it.settings.tosVersion &&
                it.me.privacyNotice.lastAcknowledgedVersion == it.settings.privacyVersion
        } ?: false

    override val primaryUrl: String get() = setup?.settings?.privacyUrl.orEmpty()

    override val secondaryUrl: String get() = setup?.settings?.tosUrl.orEmpty()

    /** The setup that the server answers with holds the accepted versions; a failure leaves the user's answer unsent. */
    override suspend fun accept() {
        val settings = oracle.currentSettings
        val request = OracleService.Users.LegalRequest(
            OracleService.Users.LegalRequest.PrivacyPolicy(settings.privacyVersion),
            OracleService.Users.LegalRequest.TermsOfService(settings.tosVersion)
        )
        val outcome = oracle.repository.postLegal(request)
        if (outcome is Outcome.Failure) {
            debugLogger.log(
                categories = listOf("legal", "accept"),
                description = outcome.error.errorDescription(),
                severity = DebugEvent.Severity.ERROR
            )
        }
    }
}

/**
 * The bridge to third-party services, which know the user by Pico's user id. The push service
 * (BSFirebaseMessagingService, which names it o.Theirs) hands its messages and tokens to the
 * handlers set here; nothing in the tree sets them, so they are dropped.
 */
interface Theirs {
    class Config(val userId: String)

    val infoProvider: () -> Map<String, Any?>

    var messagingHandlers: MessagingHandlers?

    suspend fun initialize()

    class MessagingHandlers(val messageHandler: MessageHandler?, val tokenHandler: TokenHandler?)

    fun interface MessageHandler {
        suspend fun onMessageReceived(message: RemoteMessage)
    }

    fun interface TokenHandler {
        suspend fun onNewToken(token: String)
    }

    companion object {
        internal var instance: Theirs = NoTheirs

        /** The one that RamenImpl made; before that, one without handlers, so that a push is dropped. */
        fun getInstance(): Theirs = instance
    }
}

private object NoTheirs : Theirs {
    override val infoProvider: () -> Map<String, Any?> = { emptyMap() }

    override var messagingHandlers: Theirs.MessagingHandlers? = null

    override suspend fun initialize() = Unit
}

fun interface TheirsConfigProvider {
    fun config(): Theirs.Config
}

class TheirsImpl(application: Application, private val configProvider: TheirsConfigProvider) : Theirs {
    private var config: Theirs.Config? = null

    override var messagingHandlers: Theirs.MessagingHandlers? = null

    init {
        Theirs.instance = this
    }

    override val infoProvider: () -> Map<String, Any?> = { config?.let { mapOf("theirs_user_id" to it.userId) }.orEmpty() }

    override suspend fun initialize() {
        config = configProvider.config()
    }
}

/** The application's current activity, for the review prompts (GimmeFive); nothing asks for it yet. */
interface CurrentActivityProvider

class ApplicationActivityProvider(application: Application) : CurrentActivityProvider

/** Review prompts; a null config takes the review settings of the server. */
interface GimmeFive

fun interface GimmeFiveConfigProvider {
    fun config(): OracleService.Settings?
}

class GimmeFiveImpl(
    application: Application,
    configProvider: GimmeFiveConfigProvider,
    currentActivityProvider: CurrentActivityProvider
) : GimmeFive

interface CustomerSupport

/**
 * The support SDK, the first commit's o.DefaultTested, made under the name that Ramen calls. It first gives
 * the support menu its items, which no first-commit line lists: the user's ids (the concierge), the user's
 * segments (the Oracle), the device's info and the gift code redemption (the Oracle's).
 */
internal fun CustomerSupportImpl(
    application: Application,
    concierge: Concierge,
    oracle: Oracle,
    userIdProvider: () -> String,
    subscriptionStatus: () -> List<String>,
    debugLogger: DebugEventTracker
): CustomerSupport {
    ColorCorrectionPickerActivity.setCatalog(
        CorrectionCatalog(
            listOf(
                IdsItem(application, concierge),
                SegmentsItem(application, oracle),
                CubiformProcessor.DeviceInfoItem(application),
                CubiformProcessor.RedeemGiftCodeItem(application, oracle)
            ),
            emptyList(),
            CorrectionsFlag(MutableStateFlow(false))
        )
    )
    return DefaultTested(application, concierge, oracle, userIdProvider, subscriptionStatus, debugLogger)
}

/** Values kept in the preferences [name], written as JSON by the serializers. */
class KeyValueStore(name: String, application: Application, private val serializers: StoreSerializers) {
    private val preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun <T : Any> get(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { serializers.moshi.adapter(type).fromJson(it) }

    fun <T : Any> put(key: String, type: Class<T>, value: T) =
        preferences.edit().putString(key, serializers.moshi.adapter(type).toJson(value)).apply()
}

class StoreSerializers private constructor(val moshi: Moshi) {
    companion object {
        fun default() = StoreSerializers(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
    }
}

/** Keeps the experiment segments last received, and for which user. */
class ExperimentsSegmentStore(application: Application) {
    private val preferences = application.getSharedPreferences("ExperimentsSegments", Context.MODE_PRIVATE)

    fun current(): Map<String, Int>? =
        preferences.getStringSet(SEGMENTS_KEY, null)?.associate { it.substringBeforeLast('=') to it.substringAfterLast('=').toInt() }

    fun update(segments: Map<String, Int>, userId: String) {
        preferences.edit().putStringSet(SEGMENTS_KEY, segments.map { "${it.key}=${it.value}" }.toSet()).putString(USER_KEY, userId).apply()
    }

    private companion object {
        const val SEGMENTS_KEY = "segments"
        const val USER_KEY = "user"
    }
}

/**
 * Stores each set of experiment segments that the settings bring, with the user they came for,
 * through the first commit's settings synchronizer (o.SettingsSynchronizer, SettingsFetchFlow).
 */
class ExperimentsSegmentReceivedManager(
    store: ExperimentsSegmentStore,
    settings: Flow<OracleService.Settings>,
    dispatcherProvider: DispatcherProvider,
    userId: () -> String
) {
    // Nothing else in the program reacts to new segments: the store keeps them.
    private val synchronizer = SettingsSynchronizer(
        object : SettingsValueStore {
            override fun current() = store.current()

            override fun update(value: Map<String, Int>) = store.update(value, userId())
        },
        settings,
        o.DispatcherProvider { dispatcherProvider.background },
        onSettingsChanged = {}
    )

    val scope = synchronizer.scope

    suspend fun listenForSegments() = SettingsFetchFlow(synchronizer).invoke(scope)
}
