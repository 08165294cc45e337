/*
 * Builds a new BackendService on each getValue call. It takes the application context from
 * AppDependencies and uses it to make a data source and a network client. These are combined with
 * default string and double providers, a logger, a debug-event mapper and a policy manager.
 */
package app

import kotlin.Function1 as ValueFunction
import kotlin.Unit as UnitValue
import shared.ValueProvider

internal class BackendServiceProvider(
    private val enabled: AppDependencies
) : BaseLambda(0), ValueProvider<BackendService> {
    override fun getValue(): BackendService {
        return createBackendService()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createBackendService(): BackendService {
        val applicationContext = AppDependencies.getApplication(this.enabled).applicationContext
        val networkEndpoint = NetworkEndpoint.Default.INSTANCE as NetworkEndpoint
        val logger = DefaultStringCallback.INSTANCE as ValueFunction<String, UnitValue>
        val dataSource = ContextDataSource.Factory.create(applicationContext)
        // The client is built from the fixed app id string, the default endpoint, the context and
        // the same logger that BackendServiceImpl later receives.
        val networkClient =
            NetworkClientBuilder.Factory
                .create(
                    "com.example.cameraapp",
                    networkEndpoint,
                    applicationContext,
                    logger
                )
                .build()
        val eventMapper = DebugEventFunction(
            com.dormevan.spidersense.domain.entities.CompleteDebugEvent.Companion
        ) as DebugEventMapper
        val policyManager = PolicyManager.Factory.create(DefaultPolicy.INSTANCE as Policy)
        val stringProvider = DefaultStringProvider.INSTANCE as ValueProvider<String>
        val doubleProvider = DefaultDoubleProvider.INSTANCE as ValueProvider<Double>

        // The debug-event mapper is also passed as the event sink, so that one object must be both
        // a DebugEventMapper and a DebugEventSink, or the cast fails at runtime.
        return BackendServiceImpl(
            stringProvider,
            doubleProvider,
            dataSource,
            eventMapper as DebugEventSink,
            networkClient,
            logger,
            policyManager
        ) as BackendService
    }
}
