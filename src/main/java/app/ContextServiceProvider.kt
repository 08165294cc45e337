/*
 * Supplies a new ContextService on each getValue call, built from the application context in
 * AppDependencies and the flag given at construction.
 */
package app

import shared.ValueProvider

internal class ContextServiceProvider(
    private val enabled: AppDependencies,
    private val flag: Boolean
) : BaseLambda(0), ValueProvider<ContextService> {
    override fun getValue(): ContextService {
        val context = AppDependencies.getApplication(this.enabled).applicationContext
        return ContextService(context, flag)
    }
}
