/*
 * Supplies fixed upload settings: an encoded token, the UPLOAD mode, and null for every optional
 * frame-rate and flag value.
 */
package o

class SettingsImpl : ConfigBase.Settings {

    private val token = "5WcDleIHOU0O33UH35kVRX97uDxB26jF/8GJkxJ0yk+9eOJby8zU5y90HZBgYNqJm2xiOcU1MtRpoHLXV5x8Fg=="

    private val mode: TransferConfig.Mode = TransferConfig.Mode.UPLOAD

    override fun token(): String = token

    override fun mode(): TransferConfig.Mode = mode

    override fun frameRate(): UploadMimeType? = null

    /**
     * Builds a new RetryPolicy.Default on each call, unlike the cached token and mode above.
     */
    override fun retryPolicy(): RetryPolicy = RetryPolicy.Default()

    override fun frameRateMap(): FrameRateMap? = null

    override fun flagOrNull(): Boolean? = null

    override fun map(): Map<*, *> = emptyMap<Any?, Any?>()

}
