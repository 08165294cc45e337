/*
 * Declares an interface for loading and refreshing provider data through continuation-style calls,
 * with a factory that builds the default implementation.
 */
package o

import android.content.Context

interface ActiveLVProvider {
    fun load(continuation: getBytesDownloaded<in validate>): Any?
    fun refresh(continuation: getBytesDownloaded<in `R$id`<ProviderState, Boolean>>): Any?

    companion object Factory {
        // Builds a DefaultActiveLVProvider over the data source that
        // ProviderDataSource.Factory.getInstance returns for this context.
        fun create(context: Context): ActiveLVProvider {
            return DefaultActiveLVProvider(
                ProviderDataSource.Factory.getInstance(context)
            )
        }
    }
}
