package app

internal class CoreProvider(
    private val enabled: AppDependencies
) : BaseLambda(0), ValueProvider<com.dormevan.ramen.RamenImpl> {
    override fun getValue(): com.dormevan.ramen.RamenImpl {
        // Core settings are wrapped from the current settings flag on every call, together with
        // the application and backend service.
        return com.dormevan.ramen.RamenImpl.containsTypeVariable.containsTypeVariable(
            AppDependencies.getApplication(this.enabled),
            CoreSettingsImpl(this.enabled.getCoreSettingsFlag()) as CoreSettings,
            AppDependencies.getBackendService(this.enabled) as Backend
        )
    }
}
