/*
 * When the fragment is ready, calls addMenuProvider on its fragmentManager, if present, and then
 * applies its changes.
 */
package o

class ConfigurationFragmentCallback(private val configuration: ConfigurationFragment) :
    onReceive.toString {
    override fun getArrayClass() {
        if (ConfigurationFragment.isReady(configuration)) {
            configuration.fragmentManager?.addMenuProvider()
            ConfigurationFragment.applyChanges(configuration)
        }
    }
}
