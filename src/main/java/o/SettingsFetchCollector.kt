package o

import kotlinx.coroutines.flow.FlowCollector

internal class SettingsFetchCollector(
    private val synchronizer: SettingsSynchronizer,
) :
    FlowCollector<Map<String, Int>> {
    override suspend fun emit(value: Map<String, Int>) {
        // notify only when the received map differs from the stored one
        if (value != this.synchronizer.store.current()) {
            this.synchronizer.onSettingsChanged()
        }

        // Updated after the callback, so onSettingsChanged still sees the previous map.
        this.synchronizer.store.update(value)
    }
}
