/*
 * Builds and starts the app's shared services (a settings client, a consent service, an event
 * tracker, purchases, support and others), then runs a one-off setup that downloads remote
 * settings and exposes its progress as a state flow. The companion `create` wires every service
 * together, often through lambdas that read each other lazily, and launches background warm-up
 * jobs. The constructor blocks until the services start. `setup` may then run automatically or be
 * called by the host. Concurrent `setup` calls share one result through a deferred guarded by the
 * instance lock, and a completed setup is returned again without downloading.
 */
package com.dormevan.ramen

import android.app.Application
import android.content.Context
import android.content.Intent
import com.dormevan.oracle.OracleImpl
import com.dormevan.oracle.api.ErrorResponse
import com.dormevan.oracle.api.OracleService
import com.dormevan.pico.domain.entities.additionalInfo.pico.PicoAdditionalInfoProvider
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import java.util.function.Supplier
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import o.ApiResult
import shared.AppLifecycleObserver
import shared.ApplicationActivityProvider
import shared.Concierge
import shared.CurrentActivityProvider
import shared.CustomerSupport
import shared.CustomerSupportImpl
import o.DebugEvent
import app.DebugEventTracker as DebugLogger
import shared.DefaultDispatcherProvider
import shared.DispatcherProvider
import shared.ExperimentsSegmentReceivedManager
import shared.ExperimentsSegmentStore
import shared.GimmeFive
import shared.GimmeFiveConfigProvider
import shared.GimmeFiveImpl
import shared.KeyValueStore
import shared.Legal
import shared.LegalFactory
import shared.Monopoly
import shared.MonopolyStorageImpl
import oracle.Outcome as NetworkResult
import oracle.Oracle
import shared.OracleConfigProvider
import shared.Pico
import shared.PicoEventListener
import shared.PicoEventSeverity
import o.PropertyMap
import o.decodeUrlSafeNoPadding
import shared.Ramen
import shared.RamenComponents
import shared.RamenConfiguration
import shared.StoreSerializers
import shared.Theirs
import shared.TheirsConfigProvider
import shared.TheirsImpl
import shared.ValueProvider
import o.ValueSource
import shared.errorDescription
import shared.errorType
import shared.log
import shared.trackDebugEvent
import shared.trackEvent
import shared.withTag

/**
 * Takes already-built services; `create` is the path that builds them and hands them in.
 */
internal class RamenImpl(
    application: Application,
    ramenConfiguration: RamenConfiguration,
    dispatcherProvider: DispatcherProvider,
    private val debugLogger: DebugLogger,
    val concierge: Concierge,
    val oracle: Oracle,
    val legal: Legal,
    val theirs: Theirs,
    private val currentActivityProvider: CurrentActivityProvider,
    val gimmeFive: GimmeFive,
    monopoly: Monopoly?,
    val customerSupport: CustomerSupport,
    val pico: Pico,
    private val experimentsSegmentReceivedManager: ExperimentsSegmentReceivedManager,
) : Ramen {

    /**
     * Null means the purchases service is disabled, in which case the `monopoly` getter below
     * throws instead of returning.
     */
    private val _monopoly: Monopoly? = monopoly

    /**
     * Background scope used to run `setup` automatically when `setupOnInit` is set.
     */
    private val scope = CoroutineScope(dispatcherProvider.background)

    val appLifecycleObserver: AppLifecycleObserver = ramenConfiguration.appLifecycleObserver

    private val setupOptions: Ramen.SetupOptions =
        ramenConfiguration.setupOptions

    /**
     * Status moves from Loading(0.0) to Loading(0.1) when setup starts, may become Retrying after
     * a failed download attempt, reaches Loading(1.0) once the download ends, and finishes as
     * Failed or Completed.
     */
    private val _setupStatus =
        MutableStateFlow<Ramen.SetupStatus>(
            Ramen.SetupStatus.Loading(
                0.0
            )
        )

    /**
     * Holds the deferred of the setup run in progress, or null when none is running; read and
     * written only inside `synchronized(this)`.
     */
    private var ramenSetupResultDeferred: CompletableDeferred<ApiResult<Ramen.SetupStatus.Failed, Ramen.SetupStatus.Completed>>? =
        null

    override val setupStatus: StateFlow<Ramen.SetupStatus>
        get() = _setupStatus

    override val monopoly: Monopoly
        get() = _monopoly
            ?: throw IllegalStateException("Trying to retrieve monopoly even though it is disabled. Double check your Ramen configuration!")

    /**
     * Services start in this order, with `oracle.setup()` first and `oracle.start()` last, so each
     * later step runs only after the earlier suspend calls return.
     */
    private suspend fun initDependencies() {
        appLifecycleObserver.start()

        oracle.setup()

        theirs.initialize()

        // Listening runs in the manager's own scope, so it does not hold up the remaining start-up
        // steps.
        experimentsSegmentReceivedManager.scope.launch {
            experimentsSegmentReceivedManager.listenForSegments()
        }

        _monopoly?.start()

        oracle.start()
    }

    init {
        debugLogger.log(
            categories = listOf("instantiated"),
            description = "Sent when Ramen is instantiated."
        )

        // Blocks the constructing thread until every dependency has started, so a returned
        // instance always has them running.
        runBlocking {
            initDependencies()
        }

        if (setupOptions.setupOnInit) {
            scope.launch {
                setup()
            }
        }

        // Started last and not awaited; its outcome is only reported through the debug logger and
        // Pico.
        updateSecurityProviderAsync(application)
    }

    /**
     * Records one timed debug event that the install listener below closes as success or failure.
     */
    private fun updateSecurityProviderAsync(context: Context) {
        val event = DebugEvent(categories = listOf("updateSecurityProvider"))
        debugLogger.timedEvents.value.start(event, null)

        ProviderInstaller.installIfNeededAsync(context, object : ProviderInstaller.ProviderInstallListener {
            override fun onProviderInstalled() {
                debugLogger.timedEvents.value
                    .succeed(event, null)
                pico.trackDebugEvent(
                    PicoEventSeverity.DEBUG,
                    "security_provider_installer_success",
                    "ramen_setup"
                )
            }

            // `isUserResolvable` is attached both to the Pico event and to the failed timed event
            // so the two reports carry the same flag.
            override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val isUserResolvable = googleApiAvailability.isUserResolvableError(errorCode)

                pico.trackDebugEvent(
                    PicoEventSeverity.DEBUG,
                    "security_provider_installer_failure",
                    "ramen_setup",
                    info = mapOf("isUserResolvable" to isUserResolvable)
                )

                debugLogger.timedEvents.value
                    .fail(
                        event.copy(
                            info = PropertyMap().apply { map.put("isUserResolvable", isUserResolvable) }
                        ),
                        null
                    )
            }
        })
    }

    /**
     * Returns the cached Completed status, joins a run already in progress, or performs a new run
     * that downloads settings, sets the status flow and resolves the shared deferred.
     */
    override suspend fun setup(): ApiResult<Ramen.SetupStatus.Failed, Ramen.SetupStatus.Completed> {
        val prevResult = _setupStatus.value

        // A completed setup is final, so later calls return it at once without another download.
        if (prevResult is Ramen.SetupStatus.Completed) {
            return ApiResult.Success(prevResult)
        }

        // A setup already in progress: wait for it and reuse its result.
        val ownDeferred = CompletableDeferred<ApiResult<Ramen.SetupStatus.Failed, Ramen.SetupStatus.Completed>>()
        // Atomically reads the running slot and claims it if empty: the first caller gets null
        // back and performs the setup, while any caller arriving during that run gets its
        // deferred.
        val runningDeferred = synchronized(this) {
            ramenSetupResultDeferred.also { if (it == null) ramenSetupResultDeferred = ownDeferred }
        }
        // `await()` never returns null here, so a caller that found a running setup always returns
        // that run's result.
        runningDeferred?.await()?.let { concurrentResult ->
            debugLogger.log(
                categories = listOf("setup", "concurrent-init"),
                description = "Ramen setup was called more than once concurrently."
            )
            return concurrentResult
        }

        val setupEvent = DebugEvent(
            categories = listOf("setup"),
            description = "Ramen setup started."
        )
        debugLogger.timedEvents.value.start(setupEvent, null)

        _setupStatus.value = Ramen.SetupStatus.Loading(0.1)

        val cachedResponse: OracleService.OracleResponse? = oracle.safeSetup.value
        // The cached response is used only when one exists and the options allow it; otherwise a
        // failed download ends in Failed.
        val useCachedSetup = cachedResponse != null && setupOptions.useCachedSetup

        // Each failed download attempt switches the status to Retrying with the error's
        // description, before the overall result is known.
        val onSettingsResult: (NetworkResult<OracleService.OracleResponse, ErrorResponse>) -> Unit = { settingsResult ->
            if (settingsResult is NetworkResult.Failure) {
                _setupStatus.value = Ramen.SetupStatus.Retrying(settingsResult.error.errorDescription())
            }
        }

        val settingsResult: NetworkResult<OracleService.OracleResponse, ErrorResponse>? = if (!useCachedSetup) {
            val timeoutSeconds = setupOptions.timeoutSeconds
            if (timeoutSeconds == null) {
                oracle.downloadSettings(setupOptions.settingsRetries, onSettingsResult)
            } else {
                // A timeout yields a null result instead of throwing; for example timeoutSeconds
                // 10 allows 10000 ms for all retries together.
                withTimeoutOrNull(timeoutSeconds * 1000L) {
                    oracle.downloadSettings(setupOptions.settingsRetries, onSettingsResult)
                }
            }
        } else {
            // A cached setup is available, so the download is bounded by the cached-setup timeout.
            withTimeoutOrNull(setupOptions.cachedSetupTimeoutSeconds * 1000L) {
                oracle.downloadSettings(setupOptions.settingsRetries, onSettingsResult)
            }
        }

        _setupStatus.value = Ramen.SetupStatus.Loading(1.0)

        // A successful download wins; with no success the cached response is used only if it was
        // allowed. For example, a timed-out download with a cached response available still
        // completes setup from the cache.
        val oracleResponse: OracleService.OracleResponse? = when {
            settingsResult is NetworkResult.Success -> settingsResult.value
            useCachedSetup -> cachedResponse
            else -> null
        }

        val returnValue: ApiResult<Ramen.SetupStatus.Failed, Ramen.SetupStatus.Completed>
        if (oracleResponse == null) {
            // A null result, which includes a timed-out download with no usable cache, is reported
            // as "successWithNullSetupModel".
            val (errorType, errorDescription) = if (settingsResult is NetworkResult.Failure) {
                Pair(settingsResult.error.errorType(), settingsResult.error.errorDescription())
            } else {
                Pair("successWithNullSetupModel", "Response is success, but setupModel is null")
            }

            debugLogger.timedEvents.value.fail(
                setupEvent.copy(
                    severity = DebugEvent.Severity.ERROR,
                    description = "Ramen setup returned an error.",
                    info = PropertyMap().apply {
                        map.put(ERROR_TYPE_KEY, errorType)
                        map.put(ERROR_DESCRIPTION_KEY, errorDescription)
                    }
                ),
                null
            )

            val failedStatus = Ramen.SetupStatus.Failed(errorDescription)
            _setupStatus.value = failedStatus
            returnValue = ApiResult.Error(failedStatus)
        } else {
            // The remote update action maps one to one onto the setup result reported to the host.
            val setupResult = when (oracleResponse.forceUpdater.action) {
                OracleService.ForceUpdater.Action.DO_NOTHING -> Ramen.SetupResult.SUCCESS
                OracleService.ForceUpdater.Action.SUGGEST_UPDATE -> Ramen.SetupResult.UPDATE_SUGGESTED
                OracleService.ForceUpdater.Action.FORCE_UPDATE -> Ramen.SetupResult.UPDATE_REQUIRED
            }

            // Suspends until the oracle's own `safeSetup` flow holds this same response, so once
            // Completed is published readers of `safeSetup` see matching settings.
            oracle.safeSetup
                .filter { it == oracleResponse }
                .take(1)
                .collect()

            val result = Ramen.SetupStatus.Completed(setupResult)
            _setupStatus.value = result

            debugLogger.timedEvents.value.succeed(
                setupEvent.copy(
                    description = "Ramen setup completed with success."
                ), null
            )

            returnValue = ApiResult.Success(result)
        }

        // The deferred is completed before the slot is cleared, so callers already waiting receive
        // this result; a call made after the clear starts fresh or hits the Completed early
        // return.
        ownDeferred.complete(returnValue)
        synchronized(this) { ramenSetupResultDeferred = null }
        return returnValue
    }

    companion object {

        private const val CONCIERGE_REPETITIVE_WARMUP_DELAY = 500L
        private const val CONCIERGE_SECOND_WARMUP_DELAY = 5000L
        private const val CONCIERGE_WARMUP_TENTATIVES = 60

        /**
         * Keys for the error details attached to a failed setup event.
         */
        private const val ERROR_TYPE_KEY: String = "errorType"
        private const val ERROR_DESCRIPTION_KEY: String = "errorDescription"
        private const val RETRIES_KEY: String = "retries"
        private const val WARMUP_ERRORS_KEY: String = "warmupErrors"

        fun create(
            application: Application,
            ramenConfiguration: RamenConfiguration,
            debugLoggerParameters: DebugLogger,
        ): RamenImpl {
            val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
            // Every service built here shares this tagged logger.
            val debugLogger = debugLoggerParameters.withTag("ramen")
            // Separate from the instance scope; it runs the warm-up and id sync jobs launched
            // during creation.
            val scope = CoroutineScope(dispatcherProvider.background)
            val components = RamenComponents.getInstance()
            // The supplier reads `timedEvents.value` on each call rather than capturing it once.
            components.loggerProvider = Supplier { debugLogger.timedEvents.value }

            val concierge = Concierge.create(application)
            // Initialised before the oracle config and the other services that read from it;
            // warm-up continues in the background without blocking creation.
            concierge.initialize(ramenConfiguration.conciergeConfig)
            scope.launch {
                concierge.warmUp()
            }

            // The user agent is computed through this source each time the value provider asks for
            // it.
            val oracleValueProvider = ValueProvider(ValueSource { components.userAgent(ramenConfiguration) })
            val oracleConfigProvider = OracleConfigProvider {
                ramenConfiguration.oracleConfig(concierge, oracleValueProvider)
            }
            val oracleImpl = OracleImpl(application, oracleConfigProvider)
            val oracle: Oracle = oracleImpl

            val legal = LegalFactory.create(application, oracle, debugLogger)

            // Declared before assignment because the Theirs config lambda captures it; that lambda
            // must not run before `pico` is set below, or reading the lateinit throws
            // UninitializedPropertyAccessException.
            lateinit var pico: Pico

            val theirs = TheirsImpl(
                application,
                TheirsConfigProvider { ramenConfiguration.theirsConfig(components, concierge, pico) }
            )
            val currentActivityProvider = ApplicationActivityProvider(application)
            val gimmeFive = GimmeFiveImpl(
                application,
                GimmeFiveConfigProvider { null },
                currentActivityProvider
            )

            ramenConfiguration.monopolyConfig()
            val monopoly = Monopoly.create(
                application,
                oracle,
                theirs.infoProvider,
                MonopolyStorageImpl(KeyValueStore("Monopoly", application, StoreSerializers.default())),
                debugLogger
            )

            // Subscription status is fetched through a lambda, so support reads the current value
            // at each use.
            val customerSupport = CustomerSupportImpl(
                application,
                concierge,
                oracle,
                ramenConfiguration.userIdProvider,
                { monopoly.subscriptionStatus() },
                debugLogger
            )

            // Each piece of additional info is a lambda, so Pico gathers fresh values from the
            // other services whenever it builds its info.
            val picoAdditionalInfoProvider = PicoAdditionalInfoProvider.create(
                { ramenConfiguration.appAdditionalInfo(application) },
                { application.packageName },
                { oracle.experimentsAdditionalInfo() },
                { monopoly.additionalInfo(oracle) },
                { oracle.settingsAdditionalInfo() },
                { concierge.additionalInfo(debugLogger) }
            )
            val picoValueProvider = ValueProvider(ValueSource { ramenConfiguration.picoUserId() })
            // The Pico option wins when set; if it is null the app's debug flag decides, e.g. null
            // with isDebug true gives true.
            val isPicoDebugMode = ramenConfiguration.picoOptions.isDebugMode ?: ramenConfiguration.isDebug
            pico = Pico.create(
                application,
                Pico.ConfigProvider {
                    ramenConfiguration.picoConfig(
                        picoAdditionalInfoProvider,
                        concierge,
                        isPicoDebugMode,
                        picoValueProvider
                    )
                },
                debugLogger
            )
            // Every Pico event is forwarded to the host configuration's callback.
            pico.setEventListener(PicoEventListener { ramenConfiguration.onPicoEvent(it) })
            // Warms the ids up until they are ready, then tracks ids_ready through Pico, which the reference holds.
            val trackerRef = decodeUrlSafeNoPadding.createSpecializedTypeReference<Pico>()
            trackerRef.getArrayClass = pico
            scope.launch {
                warmupUntilIdsReady(components, concierge, trackerRef)
            }

            // The install event is tracked only when the install manager produced data for this
            // launch.
            val installEventData = oracleImpl.installManager.installEventData
            if (installEventData != null) {
                pico.trackEvent(
                    "Install",
                    mapOf(
                        "installed_before_pico" to installEventData.installedBeforePico,
                        "backup_persistent_id_status" to installEventData.backupPersistentIdStatus,
                        "non_backup_persistent_id_status" to installEventData.nonBackupPersistentIdStatus,
                        "new_app_version" to installEventData.newAppVersion,
                        "old_app_version" to installEventData.oldAppVersion,
                        "old_bundle_version" to installEventData.oldBundleVersion
                    )
                )
            }

            val segmentStore = ExperimentsSegmentStore(application)
            // Null setups are dropped, so the segment manager only sees settings from a real
            // response.
            val settingsFlow = oracleImpl.safeSetup
                .filterNotNull()
                .map { it.settings }
            val experimentsSegmentReceivedManager = ExperimentsSegmentReceivedManager(
                segmentStore,
                settingsFlow,
                DefaultDispatcherProvider,
                { pico.userId() }
            )

            // Runs in the background and is not awaited, so the instance is returned before the
            // ids are synced.
            scope.launch {
                pico.syncConciergeIds(concierge, debugLogger)
            }

            // The monopoly passed here comes from `Monopoly.create`, so on this path the
            // instance's monopoly is set.
            return RamenImpl(
                application = application,
                ramenConfiguration = ramenConfiguration,
                dispatcherProvider = dispatcherProvider,
                debugLogger = debugLogger,
                concierge = concierge,
                oracle = oracle,
                legal = legal,
                theirs = theirs,
                currentActivityProvider = currentActivityProvider,
                gimmeFive = gimmeFive,
                monopoly = monopoly,
                customerSupport = customerSupport,
                pico = pico,
                experimentsSegmentReceivedManager = experimentsSegmentReceivedManager,
            )
        }
    }
}
