package com.dormevan.pico.domain.entities.additionalInfo.pico

/** What Pico adds to each user record: app, bundle, experiment, subscription, settings and id info. */
data class PicoAdditionalInfo(
    val app: Map<String, Any?>,
    val bundleId: String,
    val experiments: Map<String, Any?>,
    val monopoly: Map<String, Any?>,
    val settings: Map<String, Any?>,
    val concierge: Map<String, Any?>
)

/** Builds a [PicoAdditionalInfo] from its sources each time it is invoked. */
class PicoAdditionalInfoProvider private constructor(
    private val app: () -> Map<String, Any?>,
    private val bundleId: () -> String,
    private val experiments: () -> Map<String, Any?>,
    private val monopoly: () -> Map<String, Any?>,
    private val settings: () -> Map<String, Any?>,
    private val concierge: () -> Map<String, Any?>
) {
    operator fun invoke(): PicoAdditionalInfo =
        PicoAdditionalInfo(app(), bundleId(), experiments(), monopoly(), settings(), concierge())

    companion object {
        fun create(
            app: () -> Map<String, Any?>,
            bundleId: () -> String,
            experiments: () -> Map<String, Any?>,
            monopoly: () -> Map<String, Any?>,
            settings: () -> Map<String, Any?>,
            concierge: () -> Map<String, Any?>
        ) = PicoAdditionalInfoProvider(app, bundleId, experiments, monopoly, settings, concierge)
    }
}
