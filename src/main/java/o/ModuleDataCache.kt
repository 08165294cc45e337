/*
 * Returns one ComponentContainer per class loader, building it on first request and caching it
 * under a LoaderKey through a weak reference so it can still be collected. Building wires a
 * RuntimeModule and a LifecycleDelegate to one shared ConfigStore, then builds the Java components
 * and a DeserializationSetup around them. A holder and a resolver slot are created empty and
 * filled only once the setup and the package resolver exist. The module is made to depend on
 * itself and is given a composite package provider before the container is wrapped with a
 * LoaderContext and published.
 */
package o

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

object ModuleDataCache {

    /**
     * Because values are weak, an entry can outlive its container; lookups treat a cleared
     * reference as a miss.
     */
    private val cache: ConcurrentMap<LoaderKey, WeakReference<ComponentContainer>> = ConcurrentHashMap()

    @JvmStatic
    fun getOrCreateContainer(c: Class<*>): ComponentContainer {
        val loader = ModuleLoaders.classLoaderOf(c)
        val key = LoaderKey(loader)

        val ref = cache[key]
        ref?.let {
            it.get()?.let { existing ->
                return existing
            }
            // The two-argument remove drops only this stale reference and keeps any fresh one
            // another thread stored meanwhile.
            cache.remove(key, ref)
        }

        val reflectLoader = ModuleLoader(loader)
        // Built-ins are found through the loader of LoaderAnchor, not through the requested
        // class's loader.
        val builtInsLoader: ClassLoader = LoaderAnchor::class.java.classLoader
        val builtInsLookup = ModuleLoader(builtInsLoader)
        val source = ModuleSource(loader)
        val moduleLabel = "runtime module for $loader"
        val cacheDefaults = ModuleCacheDefaults.instance
        val refDefaults = ModuleRefDefaults.instance
        val store = ConfigStore("DeserializationComponentsForJava.ModuleData")
        val delegate = LifecycleDelegate(store, LifecycleDelegate.DependencyKind.FROM_DEPENDENCIES)
        val moduleName: ModuleName = ModuleName.of("<$moduleLabel>")
        val module = RuntimeModule(moduleName, store, delegate)
        delegate.callbacks.register(RegistryModuleListener(delegate, module))
        delegate.moduleLookup = ModuleLookupFunction(module, true)

        // Both start empty and are handed to components built before them, and are filled in once
        // the setup and the package resolver exist.
        val holder = ComponentsHolder()
        val resolverHolder = ResolverHolder()
        val classIndex = ModuleClassIndex(store, module)
        val reporter = ProblemReporter.Defaults.instance
        val policy: ResolutionPolicy = ResolutionPolicy.instance
        val typeSettings: TypeSettings = TypeSettings.instance
        val resolveCache = ResolveCache.Defaults.instance
        val settings = CompositeSettings(store, emptyList())
        val conversions = ConversionResolver.Defaults.instance
        val checker = ResolutionChecker.Defaults.instance
        val moduleTypes = ModuleTypes(module, classIndex)
        val annotationHandler = AnnotationHandler(StateSettings.create())
        val enhancer = SignatureEnhancer(FeatureCheck(Features.Defaults.instance))
        val classSettings = JavaClassSettings.Defaults.instance
        val features = Features.Defaults.instance
        val typeChecker = TypeChecker.Factory.create()
        val stateSettings = StateSettings.create()
        val fallback = FallbackLookup()
        val javaComponents = JavaComponents(
            store, source, reflectLoader, holder, policy, cacheDefaults,
            typeSettings, resolveCache, settings, refDefaults, resolverHolder, reporter,
            conversions, checker, module, moduleTypes, annotationHandler, enhancer,
            classSettings, features, typeChecker, stateSettings, fallback
        )
        val javaContext = JavaContext(javaComponents)

        val classDataLookup = ClassDataLookup(reflectLoader, holder)
        val annotationReader = AnnotationReader(module, classIndex, store, reflectLoader)
        val setup = DeserializationSetup(
            store, module, DeserializationConfig.Defaults.instance, classDataLookup, annotationReader,
            javaContext, classIndex, cacheDefaults, ResolutionChecker.Defaults.instance,
            TypeAttributes.Factory.create(), TypeChecker.Factory.create()
        )
        holder.components = setup.components
        val packageTypeSettings: TypeSettings = TypeSettings.instance
        val packageResolver = PackageResolver(javaContext, packageTypeSettings)
        resolverHolder.resolver = packageResolver

        // builtInsValue is invoked twice, and each cast throws if it yields anything other than
        // ObjectWrapper.
        val firstWrapper = delegate.builtInsValue.invoke() as ObjectWrapper
        val secondWrapper = delegate.builtInsValue.invoke() as ObjectWrapper
        val stub = `IObjectWrapper$Stub`(
            store, builtInsLookup, module, classIndex, firstWrapper, secondWrapper,
            DeserializationConfig.Defaults.instance, TypeChecker.Factory.create(),
            CompositeSettings(store, emptyList())
        )
        // The module lists only itself as a dependency.
        module.dependsOn(arrayOf(module).asList())
        // The package resolver's provider comes first in the list and the built-ins stub second.
        val providers = listOf<PackageProvider>(packageResolver.packageProvider, stub)
        val composite = CompositeProvider(providers, "$module")
        module.beforeInitialize()
        module.packageProvider = composite

        val parts = DeserializationSetup.Factory.Parts(setup, holder)
        val components = parts.setup.components
        val container = ComponentContainer(components, LoaderContext(parts.holder, reflectLoader))

        // Another thread may have stored a container for the same loader in the meantime.
        while (true) {
            // The loop ends once this container is stored or a live one is found; a cleared
            // reference found here is removed and the put retried. Two threads can each build a
            // container, but only the stored one is returned to later callers.
            val r = cache.putIfAbsent(key, WeakReference(container))
            if (r == null) return container
            val existing = r.get()
            if (existing != null) return existing
            cache.remove(key, r)
        }
    }
}
