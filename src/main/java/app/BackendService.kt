/*
 * Carries a debug event from the app to the events server. BackendServiceImpl.track turns a
 * DebugEvent into a RawDebugEvent and gives it an id, a timestamp and the device's details. It
 * then maps the result to a CompleteDebugEvent and hands it to NetworkClient when the policy
 * accepts the raw event. NetworkClient stores the events one at a time on its own thread through
 * DebugEventLogger, under a user id kept in shared preferences. The remaining classes are the
 * defaults that fill these roles: random UUID ids, the time in seconds, Log warnings, a policy
 * that accepts everything, and the endpoint taken from ServerSettings.
 */
package app

import android.content.Context
import android.os.Build
import android.util.Log
import com.dormevan.spidersense.domain.entities.CompleteDebugEvent
import common.EventSource
import common.RawDebugEvent
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import o.ApiService
import o.DebugEvent
import shared.ValueProvider

/** The debug-event logger of the app (spidersense): it sends every tracked event to the events server. */
interface BackendService

internal class BackendServiceImpl(
    private val eventIds: ValueProvider<String>,
    private val clock: ValueProvider<Double>,
    private val dataSource: ContextDataSource,
    private val eventMapper: DebugEventSink,
    private val networkClient: NetworkClient,
    private val logger: (String) -> Unit,
    private val policyManager: PolicyManager
) : DebugEventTracker(), BackendService {

    override fun track(event: DebugEvent) {
        // The severity is matched by name through valueOf, which throws if RawDebugEvent has no
        // severity of that name. The info map is copied, so later changes to the event's map do
        // not reach it.
        val raw = RawDebugEvent(
            RawDebugEvent.Severity.valueOf(event.severity.name),
            event.categories,
            event.description,
            event.errorCode,
            RawDebugEvent.Extra(event.info.map.toMap())
        )
        val source = object : EventSource {
            // The id and the timestamp are read once, when the source is created, so every call on
            // this source returns the same pair.
            private val id = eventIds.getValue()
            private val timestamp = clock.getValue()
            override fun eventId() = id
            override fun timestamp() = timestamp
            override fun extras(): Map<String, Any?> = emptyMap()
            override fun deviceInfo() = dataSource
        }
        val complete = eventMapper.map(raw, source)
        // The policy judges the raw event, not the mapped one.
        if (policyManager.accepts(raw)) {
            networkClient.send(complete, logger)
        }
    }
}

/** The device details that every debug event carries. */
class ContextDataSource private constructor(private val context: Context) : EventSource.DeviceInfo {
    /**
     * A getter with no backing field, so each call below asks the package manager again.
     */
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * A null versionName becomes "".
     */
    override fun appVersion(): String = packageInfo.versionName.orEmpty()
    override fun buildNumber(): String = androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(packageInfo).toString()
    override fun deviceLabel(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
    override fun osVersion(): String = Build.VERSION.RELEASE
    /**
     * For example, "en-US" for English as used in the United States. region() then gives "US", or
     * "" when the locale names no country.
     */
    override fun locale(): String = Locale.getDefault().toLanguageTag()
    override fun region(): String = Locale.getDefault().country

    object Factory {
        /**
         * The application context is kept, so the data source does not hold on to an activity.
         */
        fun create(context: Context) = ContextDataSource(context.applicationContext)
    }
}

/** Where debug events are sent: the events server that the "server" preferences name. */
sealed class NetworkEndpoint {
    abstract fun baseUrl(context: Context): String

    class Default private constructor() : NetworkEndpoint() {
        override fun baseUrl(context: Context): String = ServerSettings.baseUrl(context)

        companion object {
            @JvmField
            val INSTANCE = Default()
        }
    }
}

/**
 * Stores each debug event in spidersense's database ([DebugEventLogger]), whose scheduler uploads them
 * to /v2/public/apps/{client}/events of the endpoint.
 */
class NetworkClient internal constructor(
    private val clientId: String,
    private val endpoint: NetworkEndpoint,
    private val context: Context,
    private val logger: (String) -> Unit
) {
    /**
     * A single thread, so events are stored one at a time in the order send was called.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val userId by lazy {
        val preferences = context.getSharedPreferences("spidersense", Context.MODE_PRIVATE)
        // The first read creates a random id and saves it; every later read returns that saved id.
        // apply() writes it in the background.
        preferences.getString("user_id", null) ?: UUID.randomUUID().toString().also { preferences.edit().putString("user_id", it).apply() }
    }
    private val eventLogger by lazy { DebugEventLogger.create(userId, VisibilityState.Public(clientId, endpoint), context, logger) }

    /**
     * Returns at once. Any failure is reported through the logger passed here, while the
     * constructor's logger goes to DebugEventLogger.
     */
    internal fun send(event: CompleteDebugEvent, logger: (String) -> Unit) {
        executor.execute {
            try {
                // runBlocking holds the executor's thread until the store finishes, which keeps
                // the events in order.
                runBlocking { eventLogger.store(event) }
            } catch (e: Exception) {
                logger("Debug event not stored: ${e.message}")
            }
        }
    }

    companion object {
        /** The events service at the server of [config]. */
        fun create(config: NetworkConfig): ApiService = ApiService.create(config.baseUrl)
    }
}

class NetworkClientBuilder private constructor(
    private val clientId: String,
    private val endpoint: NetworkEndpoint,
    private val context: Context,
    private val logger: (String) -> Unit
) {
    fun build() = NetworkClient(clientId, endpoint, context.applicationContext, logger)

    object Factory {
        fun create(clientId: String, endpoint: NetworkEndpoint, context: Context, logger: (String) -> Unit) =
            NetworkClientBuilder(clientId, endpoint, context, logger)
    }
}

/** Turns a raw debug event and its source into the event that is sent. */
interface DebugEventMapper {
    fun map(raw: RawDebugEvent, source: EventSource): CompleteDebugEvent
}

interface DebugEventSink : DebugEventMapper

internal class DebugEventFunction(private val events: CompleteDebugEvent.Companion) : DebugEventSink {
    override fun map(raw: RawDebugEvent, source: EventSource) = events.create(raw, source)
}

/** Which debug events are sent. */
interface Policy {
    fun accepts(event: RawDebugEvent): Boolean
}

/** Sends every event. */
class DefaultPolicy private constructor() : Policy {
    /**
     * Accepts every event, so the policy never stops an event from being sent.
     */
    override fun accepts(event: RawDebugEvent) = true

    companion object {
        @JvmField
        val INSTANCE = DefaultPolicy()
    }
}

class PolicyManager private constructor(private val policy: Policy) {
    fun accepts(event: RawDebugEvent) = policy.accepts(event)

    object Factory {
        fun create(policy: Policy) = PolicyManager(policy)
    }
}

class DefaultStringProvider private constructor() : ValueProvider<String> {
    /**
     * Gives a new UUID on each call, so each event gets its own id.
     */
    override fun getValue(): String = UUID.randomUUID().toString()

    companion object {
        @JvmField
        val INSTANCE = DefaultStringProvider()
    }
}

/** The time in seconds. */
class DefaultDoubleProvider private constructor() : ValueProvider<Double> {
    /**
     * For example, 1500 ms gives 1.5.
     */
    override fun getValue(): Double = System.currentTimeMillis() / 1000.0

    companion object {
        @JvmField
        val INSTANCE = DefaultDoubleProvider()
    }
}

/** Writes the logger's own messages to the Android log. */
class DefaultStringCallback private constructor() : (String) -> Unit {
    override fun invoke(message: String) {
        Log.w("spidersense", message)
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultStringCallback()
    }
}
