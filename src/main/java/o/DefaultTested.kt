/*
 * Builds a Tested from a context, providers and suppliers; the public constructor fills in
 * Factories.defaultFactory(), and every construction schedules "customerSupport" on the given
 * Support.
 */
package o

import android.content.Context

internal class DefaultTested private constructor(
    context: Context,
    modes: IdsProvider,
    shutter: SegmentsSource,
    factory: Factory,
    extraParams: () -> String,
    supportedPreviewRates: () -> List<String>,
    smoothstep: Support,
) : Tested {

    constructor(
        context: Context,
        modes: IdsProvider,
        shutter: SegmentsSource,
        extraParams: () -> String,
        supportedPreviewRates: () -> List<String>,
        smoothstep: Support,
    ) : this(context, modes, shutter, Factories.defaultFactory(), extraParams, supportedPreviewRates, smoothstep)

    /**
     * Runs for both constructors, because the public one delegates to the private one.
     */
    init {
        smoothstep.protobufSchedule("customerSupport")
    }
}
