/*
 * Builds the object graph for asset pack extraction by chaining factories, each wrapped in a
 * CachingProvider and given the providers it depends on. The order of construction follows the
 * dependencies: each provider must exist before any factory that takes it is created. Two
 * DelegatingProviders close a cycle, since the manager factory needs the state resolver while the
 * state resolver needs the manager through the tool client. Each delegate is handed out first and
 * bound once its target exists. Only the extraction handler provider is kept, and inject uses it
 * to set the handler on the service.
 */
package o;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public final class SessionInitializer implements ExtractionComponent {
    /**
     * The only provider kept past the constructor; it yields the ExtractionHandler that inject
     * assigns.
     */
    private final ValueProvider handlerProvider;

    /**
     * The module is wrapped once in a ModuleProvider, and that same instance goes to every factory
     * that needs module data.
     */
    SessionInitializer(ExtractionModule module) {
        ModuleProvider moduleProvider = new ModuleProvider(module);
        RootFactory rootFactory = new RootFactory(moduleProvider);
        CachingProvider rootProvider = new CachingProvider(rootFactory);
        CoreFactory coreFactory = new CoreFactory(moduleProvider, rootProvider);
        CachingProvider coreProvider = new CachingProvider(coreFactory);
        SharedInstanceFactory sharedInstanceFactory = ((FactoryHolders.SharedInstanceHolder) null).INSTANCE;
        ValueProvider sharedInstanceProvider;
        // A factory that is already a CachingProvider is used directly and any other is wrapped in
        // one; the same choice is made for each holder-supplied factory below.
        if ((Object) sharedInstanceFactory instanceof CachingProvider) {
            sharedInstanceProvider = sharedInstanceFactory;
        } else {
            sharedInstanceProvider = new CachingProvider(sharedInstanceFactory);
        }
        StaticValueFactory staticValueFactory = StaticFactories.StaticValueHolder.INSTANCE;
        ValueProvider staticValueProvider;
        if ((Object) staticValueFactory instanceof CachingProvider) {
            staticValueProvider = staticValueFactory;
        } else {
            staticValueProvider = new CachingProvider(staticValueFactory);
        }
        SharedFactory sharedFactory = new SharedFactory(coreProvider, rootProvider, staticValueProvider);
        CachingProvider sharedProvider = new CachingProvider(sharedFactory);
        ModuleStateFactory moduleStateFactory = new ModuleStateFactory(moduleProvider, sharedInstanceProvider, sharedProvider);
        CachingProvider moduleStateProvider = new CachingProvider(moduleStateFactory);
        ModuleToolFactory moduleToolFactory = new ModuleToolFactory(moduleProvider);
        CachingProvider moduleToolProvider = new CachingProvider(moduleToolFactory);
        // Handed to factories before its target exists; it is bound to the state resolver provider
        // only after the tool client and manager providers that this provider needs are built.
        DelegatingProvider stateResolverDelegate = new DelegatingProvider();
        GlobalFactory globalFactory = FactoryHolders.GlobalHolder.INSTANCE;
        ValueProvider globalProvider;
        if ((Object) globalFactory instanceof CachingProvider) {
            globalProvider = globalFactory;
        } else {
            globalProvider = new CachingProvider(globalFactory);
        }
        SessionFactory sessionFactory = new SessionFactory(coreProvider, stateResolverDelegate, sharedInstanceProvider, globalProvider);
        CachingProvider sessionProvider = new CachingProvider(sessionFactory);
        // Stands in for the manager provider, which cannot be built yet because ManagerFactory
        // needs providers created after this point.
        DelegatingProvider managerDelegate = new DelegatingProvider();
        PairedSessionFactory pairedSessionFactory = new PairedSessionFactory(coreProvider, stateResolverDelegate, managerDelegate, sharedInstanceProvider, sharedProvider);
        CachingProvider pairedSessionProvider = new CachingProvider(pairedSessionFactory);
        CoreReaderFactory coreReaderFactory = new CoreReaderFactory(coreProvider);
        CachingProvider coreReaderProvider = new CachingProvider(coreReaderFactory);
        CoreWriterFactory coreWriterFactory = new CoreWriterFactory(coreProvider);
        CachingProvider coreWriterProvider = new CachingProvider(coreWriterFactory);
        CombinedFactory combinedFactory = new CombinedFactory(coreProvider, stateResolverDelegate, sessionProvider, globalProvider, sharedInstanceProvider, staticValueProvider, sharedProvider);
        CachingProvider combinedProvider = new CachingProvider(combinedFactory);
        CoreLinkFactory coreLinkFactory = new CoreLinkFactory(coreProvider, stateResolverDelegate);
        CachingProvider coreLinkProvider = new CachingProvider(coreLinkFactory);
        SessionLinkFactory sessionLinkFactory = new SessionLinkFactory(coreProvider, stateResolverDelegate, sessionProvider, globalProvider, sharedInstanceProvider);
        CachingProvider sessionLinkProvider = new CachingProvider(sessionLinkFactory);
        DelegateWrapperFactory delegateWrapperFactory = new DelegateWrapperFactory(stateResolverDelegate);
        CachingProvider delegateWrapperProvider = new CachingProvider(delegateWrapperFactory);
        SessionStoreFactory sessionStoreFactory = new SessionStoreFactory(sessionProvider, coreProvider, delegateWrapperProvider, staticValueProvider);
        CachingProvider sessionStoreProvider = new CachingProvider(sessionStoreFactory);
        AggregateFactory aggregateFactory = new AggregateFactory(sessionProvider, stateResolverDelegate, pairedSessionProvider, coreReaderProvider, coreWriterProvider, combinedProvider, coreLinkProvider, sessionLinkProvider, sessionStoreProvider);
        CachingProvider aggregateProvider = new CachingProvider(aggregateFactory);
        FixedFactory fixedFactory = FactoryHolders.FixedHolder.INSTANCE;
        ValueProvider fixedProvider;
        if ((Object) fixedFactory instanceof CachingProvider) {
            fixedProvider = fixedFactory;
        } else {
            fixedProvider = new CachingProvider(fixedFactory);
        }
        ConstantFactory constantFactory = StaticFactories.CONSTANT_FACTORY;
        ValueProvider constantProvider = (Object) constantFactory instanceof CachingProvider ? constantFactory : new CachingProvider(constantFactory);
        ManagerFactory managerFactory = new ManagerFactory(moduleProvider, sessionProvider, aggregateProvider, stateResolverDelegate, sharedInstanceProvider, fixedProvider, globalProvider, constantProvider, sharedProvider);
        CachingProvider managerProvider = new CachingProvider(managerFactory);
        // a delegate may be bound only once
        if (managerDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // Binding here completes the manager side of the cycle; the tool client factory created
        // next receives this delegate already bound.
        managerDelegate.delegate = managerProvider;
        ToolClientFactory toolClientFactory = new ToolClientFactory(moduleToolProvider, managerDelegate, sharedInstanceProvider, moduleProvider, rootProvider, globalProvider, sharedProvider);
        CachingProvider toolClientProvider = new CachingProvider(toolClientFactory);
        StateResolverFactory stateResolverFactory = new StateResolverFactory(moduleProvider, moduleStateProvider, toolClientProvider);
        CachingProvider stateResolverProvider = new CachingProvider(stateResolverFactory);
        // Same single-binding guard as for the manager delegate.
        if (stateResolverDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // From here stateResolverDelegate resolves to the real state resolver, which closes the
        // cycle manager, state resolver, tool client, manager.
        stateResolverDelegate.delegate = stateResolverProvider;
        ModuleAccessFactory moduleAccessFactory = new ModuleAccessFactory(moduleProvider);
        CachingProvider moduleAccessProvider = new CachingProvider(moduleAccessFactory);
        // The worker factory receives both delegates, and both are bound by this point.
        WorkerFactory workerFactory = new WorkerFactory(coreProvider, stateResolverDelegate, managerDelegate, moduleAccessProvider, sessionProvider, sharedInstanceProvider, fixedProvider, globalProvider, staticValueProvider, sharedProvider);
        CachingProvider workerProvider = new CachingProvider(workerFactory);
        WorkerBindingFactory workerBindingFactory = new WorkerBindingFactory(workerProvider, moduleProvider);
        new CachingProvider(workerBindingFactory);
        ModuleOptionsFactory moduleOptionsFactory = new ModuleOptionsFactory(moduleProvider);
        CachingProvider moduleOptionsProvider = new CachingProvider(moduleOptionsFactory);
        ExtractionHandlerFactory extractionHandlerFactory = new ExtractionHandlerFactory(moduleProvider, coreProvider, workerProvider, moduleOptionsProvider);
        // The handler depends on the worker provider, so the worker chain must be built before it.
        this.handlerProvider = new CachingProvider(extractionHandlerFactory);
    }

    @Override // o.ExtractionComponent
    public final void inject(AssetPackExtractionService assetPackExtractionService) {
        // Fetches the handler through the provider chain and stores it in the service's field; the
        // cast throws ClassCastException if the provider yields anything other than an
        // ExtractionHandler.
        assetPackExtractionService.getComponentType = (ExtractionHandler) this.handlerProvider.get();
    }
}
