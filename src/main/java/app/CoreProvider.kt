/*
 * Creates a RamenImpl on each getValue call from three inputs taken from AppDependencies: the
 * application, settings wrapping the core settings flag, and the backend service cast to
 * DebugEventTracker.
 */
package app

import app.DebugEventTracker as Backend
import shared.RamenConfiguration as CoreSettings
import shared.ValueProvider

internal class CoreProvider(
    private val enabled: AppDependencies
) : BaseLambda(0), ValueProvider<com.dormevan.ramen.RamenImpl> {
    override fun getValue(): com.dormevan.ramen.RamenImpl {
        return com.dormevan.ramen.RamenImpl.create(
            AppDependencies.getApplication(this.enabled),
            CoreSettingsImpl(this.enabled.getCoreSettingsFlag()) as CoreSettings,
            AppDependencies.getBackendService(this.enabled) as Backend
        )
    }
}
