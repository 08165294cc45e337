/*
 * Static entry points for feature setup: process only asks the host to update, while resolve
 * builds a provider from the host's store, the factory and host extras, then binds it.
 */
package o

class StringDecryptor : FeatureInstaller {
    companion object {

        @JvmStatic
        fun process(host: FeatureHost) {
            applyDecrypted(host)
        }

        @JvmStatic
        fun resolve(receiver: MediaBrowserCompat.ItemReceiver, host: FeatureHost, factory: FeatureInstaller.Factory) {
            val provider = FeatureProvider.create(host.getStore(), factory, HostExtras(host))
            ReceiverBinder(provider).bind(receiver)
        }

        private fun applyDecrypted(host: FeatureHost) {
            host.update()
        }
    }
}
