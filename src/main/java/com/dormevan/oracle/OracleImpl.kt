/*
 * Keeps the app's setup response and its settings in state flows that are filled from a stored raw
 * JSON string, and downloads fresh setups on demand. setup() parses whatever the store already
 * holds and listens for later store changes; each parse updates the typed response and a separate
 * JSON string holding only the "settings" object. start() turns refresh trigger events into
 * downloads, and downloadSettings lets concurrent callers share one in-flight request. appSettings
 * maps the settings string into typed flows cached per class, which need a first parse to have
 * happened.
 */
package com.dormevan.oracle

import android.content.Context
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.squareup.moshi.internal.Util
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import oracle.DefaultDispatcherProvider
import oracle.DispatcherProvider
import oracle.InstallManager
import oracle.InstallManagerImpl
import oracle.MappedStateFlow
import oracle.Oracle
import oracle.OracleConfig
import oracle.OracleRepository
import oracle.OracleRepositoryImpl
import oracle.OracleRetrofit
import oracle.OracleStore
import oracle.Outcome
import oracle.fromJson
import oracle.onRawSetupChanged
import oracle.rawSetup
import oracle.retry

/**
 *  Implementation of [Oracle]
 *  @see Oracle
 */
internal class OracleImpl(
    context: Context,
    private val config: OracleConfig,
    override val installManager: InstallManager = InstallManagerImpl(context, config),
    private val oracleRetrofit: OracleRetrofit = OracleRetrofit(context, config, installManager),
    private val store: OracleStore = OracleStore(context),
    override val repository: OracleRepository = OracleRepositoryImpl(
        store,
        oracleRetrofit.retrofit.create(OracleService.Users::class.java),
        oracleRetrofit.retrofit.create(OracleService.SecretMenu::class.java),
        oracleRetrofit.retrofit.create(OracleService.Purchases::class.java)
    ),
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Oracle {

    private val scope = CoroutineScope(dispatcherProvider.dispatcher)

    /**
     * Created on the first parse in handleStoreValues; reading setup before that throws, so
     * callers check isSetup or use safeSetup.
     */
    private lateinit var _setup: MutableStateFlow<OracleService.OracleResponse>
    private val setupLock = Any()

    private var _isSetup: Boolean = false
    override val isSetup: Boolean
        get() = _isSetup

    /**
     * Seeded at construction from the stored raw JSON, so it can be read before setup() runs; it
     * stays null while the store holds nothing.
     */
    private val _safeSetup: MutableStateFlow<OracleService.OracleResponse?> =
        MutableStateFlow(store.rawSetup?.let { config.moshi.adapter<OracleService.OracleResponse>(OracleService.OracleResponse::class.java, Util.NO_ANNOTATIONS, null).fromJson(it) })
    override val safeSetup: StateFlow<OracleService.OracleResponse?> = _safeSetup
    override val setup: StateFlow<OracleService.OracleResponse>
        get() = _setup

    /**
     * The "settings" object of the latest response, re-encoded as JSON; every appSettings flow
     * derives from it.
     */
    private lateinit var settingsString: MutableStateFlow<String>
    private val mutex = Mutex()
    /**
     * Non-null while a download is running; later callers await it instead of fetching again.
     */
    private var oracleSetupResponseDeferred: CompletableDeferred<Outcome<OracleService.OracleResponse, ErrorResponse>>? = null

    /**
     * One mapped flow per requested settings class, so repeated calls with the same class return
     * the same flow.
     */
    private val appSettingsCache: MutableMap<KClass<out Any>, StateFlow<Any>> = mutableMapOf()

    override suspend fun setup() {
        store.rawSetup?.let { handleStoreValues(it) }

        // Later writes to the stored raw setup re-run the same parse, keeping the flows current.
        store.onRawSetupChanged = ::handleStoreValues
    }

    private fun handleStoreValues(rawSetupValue: String) {
        val response =
            config.moshi.adapter<OracleService.OracleResponse>(OracleService.OracleResponse::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(rawSetupValue)!!

        // A second, untyped parse yields nested maps so the "settings" subtree can be cut out and
        // re-encoded; getValue throws if that key is absent.
        val jsonType =
            config.moshi.adapter<Any>(Any::class.java, Util.NO_ANNOTATIONS, null)
        val settingsMap =
            jsonType.fromJson(rawSetupValue)!! as Map<String, Any?>

        val settingsJson = jsonType.toJson(settingsMap.getValue("settings"))

        // The first call creates the flows and later calls only set their values, so subscribers
        // keep one flow instance; the lock keeps two parses from both taking the create branch.
        synchronized(setupLock) {

            if (!isSetup) {
                settingsString = MutableStateFlow(settingsJson)
                _setup = MutableStateFlow(response)
                _safeSetup.value = response
                _isSetup = true
            } else {
                settingsString.value = settingsJson
                _setup.value = response
                _safeSetup.value = response
            }
        }
    }

    override fun start() {
        config.refreshTrigger.events.conflate()
            .onEach {
                // Each event gets its own coroutine, so a slow download doesn't hold up
                // collection; overlapping downloads are merged in downloadSettings.
                scope.launch {
                    downloadSettings(NUM_DOWNLOAD_RETRIES) {}
                }
            }
            .launchIn(scope)
    }

    override suspend fun downloadSettings(
        retries: Int,
        onComplete: (Outcome<OracleService.OracleResponse, ErrorResponse>) -> Unit
    ): Outcome<OracleService.OracleResponse, ErrorResponse> {
        // The mutex guards only the check-and-create of the shared deferred; the caller that finds
        // it null is the one that runs the request.
        mutex.lock()
        val pendingRequest = oracleSetupResponseDeferred
        if (pendingRequest == null) {
            oracleSetupResponseDeferred = CompletableDeferred()
        }
        mutex.unlock()

        // A download is already running: wait for its result instead of starting another one
        pendingRequest?.await()?.let { return it }

        val result = try {
            // The retry helper gets retries as its count and repeats fetchSetup while the outcome
            // is a Failure; only this caller's onComplete is passed in, so callers that waited
            // never have theirs invoked.
            retry(
                times = retries,
                block = { repository.fetchSetup() },
                shouldRetry = { it is Outcome.Failure },
                onResult = onComplete
            )
        } catch (e: Throwable) {
            // The waiting downloads fail with it, and the next download starts its own request.
            oracleSetupResponseDeferred?.completeExceptionally(e)
            oracleSetupResponseDeferred = null
            throw e
        }
        // Waiters receive this same result, a Failure included, and clearing the field lets the
        // next call start a fresh request.
        oracleSetupResponseDeferred?.complete(result)
        oracleSetupResponseDeferred = null
        return result
    }

    /**
     * Returns null before the first parse, when settingsString is not yet initialised and
     * appSettings would throw.
     */
    fun <T : Any> safeAppSettings(optIn: KClass<T>): T? =
        if (isSetup) appSettings(optIn).value else null

    inline fun <reified T : Any> appSettings(): StateFlow<T> = appSettings(T::class)

    override fun <T : Any> appSettings(optIn: KClass<T>): StateFlow<T> {
        return if (appSettingsCache.containsKey(optIn)) {
            appSettingsCache.getValue(optIn) as StateFlow<T>
        } else {
            // Captures the flow instance that exists now; handleStoreValues only sets its value
            // afterwards, so this instance stays the live one.
            val cachedValue: StateFlow<String> = settingsString

            // Parses the current settings string every time the settings change
            val settingsRetriever: (String) -> T = { _ ->
                config.moshi.fromJson(optIn, settingsString.value)!!
            }

            val newValue = MappedStateFlow(cachedValue, settingsRetriever)
            appSettingsCache[optIn] = newValue
            appSettingsCache.getValue(optIn) as StateFlow<T>
        }
    }

    fun <T : Any> customServiceApi(apiClass: KClass<T>): T =
        oracleRetrofit.retrofit.create(apiClass.java)

    /**
     * Goes through setup, so it throws before the first parse.
     */
    override val currentSettings: OracleService.Settings
        get() = setup.value.settings

    val currentUser: OracleService.User?
        get() = setup.value.me

    companion object {
        /**
         * Retry count for downloads started by refresh triggers.
         */
        const val NUM_DOWNLOAD_RETRIES = 1
    }
}
