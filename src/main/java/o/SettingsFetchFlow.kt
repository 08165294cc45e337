/*
 * Suspending task that maps the synchronizer's settings flow to plain maps and feeds each one to
 * SettingsFetchCollector.
 */
package o

import kotlinx.coroutines.CoroutineScope

class SettingsFetchFlow(
    private val rates: SettingsSynchronizer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        SettingsMapFlow(this.rates.settings)
            .collect(SettingsFetchCollector(this.rates))
    }
}
