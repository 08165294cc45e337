/*
 * Bundles the app's configuration sources behind the ConfigBase getters. Each source is built once
 * when AppConfig is constructed, and every getter returns that same instance. The isOldUser
 * argument is passed only to EnvironmentImpl, which also receives this config itself.
 */
package o

class AppConfig(isOldUser: Boolean) : ConfigBase() {

    private val legacy = false

    private val endpointsSource: ConfigBase.Endpoints = AppConfigEndpoints()

    private val packageSource: () -> String = { "com.example.camera" }

    private val flagSource: ConfigBase.Flag = DefaultFlag()

    private val holderSource: ConfigBase.Holder = SettingsHolder()

    /**
     * Must stay below legacy, because EnvironmentImpl calls isLegacy() on this config from its
     * constructor, so legacy has to be set first.
     */
    private val environmentSource: ConfigBase.Environment = EnvironmentImpl(this, isOldUser)

    private val settingsSource: ConfigBase.Settings = SettingsImpl()

    private val markerSource: ConfigBase.Marker = EmptyMarker()

    private val processorSource: CubiformProcessor.Options = CubiformProcessor.Options(limit = 5)

    override fun endpoints(): ConfigBase.Endpoints = endpointsSource

    override fun packageName(): () -> String = packageSource

    override fun flag(): ConfigBase.Flag = flagSource

    override fun holder(): ConfigBase.Holder = holderSource

    override fun isLegacy(): Boolean = legacy

    override fun environment(): ConfigBase.Environment = environmentSource

    override fun settings(): ConfigBase.Settings = settingsSource

    override fun marker(): ConfigBase.Marker = markerSource

    override fun processor(): CubiformProcessor.Options = processorSource
}
