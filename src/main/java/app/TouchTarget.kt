/*
 * Supplies a modifier that pads an element out to the minimum touch target size taken from the
 * current touch configuration, unless LocalTouchTargetEnforcement is false. That enforcement flag
 * is a composition local that defaults to true. minimumTouchTargetSize reads both locals during
 * composition and picks either padding or the companion chain.
 */
package app

val LocalTouchTargetEnforcement: ProvidedLocal<Boolean> = StaticLocal<Boolean> { true }

fun ModifierChain.minimumTouchTargetSize(): ModifierChain {
    // Descriptive inspector info is attached only when debug inspection is on; otherwise the
    // shared no-op callback is used.
    val inspectorInfo: (Inspection.Info) -> Unit =
        if (InspectorDefaults.isDebugEnabled()) {
            { info: Inspection.Info ->
                info.properties.elements.add(
                    ValueEntry(
                        "README",
                        "Adds outer padding to measure at least 48.dp (default) in size to disambiguate touch interactions if the element would measure smaller"
                    )
                )
            }
        } else {
            InspectorDefaults.noInspectorInfo()
        }
    return ComposedModifiers.composed(this, inspectorInfo) { _, composer, _ ->
        composer.startReplaceableGroup(1220403677)
        // Tracing hook; its result is not used
        CompositionTracing.tracer?.isTraceInProgress()
        // When enforcement is off, ModifierChain.Companion is returned in place of
        // TouchTargetPadding, so no size is read from the configuration.
        val modifier: ModifierChain =
            if (composer.consume(LocalTouchTargetEnforcement) as Boolean) {
                val size = (composer.consume(ConfigurationLocals.getLocalTouchConfiguration()) as TouchConfiguration)
                    .minimumTouchTargetSize()
                TouchTargetPadding(size)
            } else {
                ModifierChain.Companion
            }
        // The replaceable group must close before the modifier is returned, or the composer's
        // group nesting is left unbalanced.
        composer.endReplaceableGroup()
        modifier
    }
}
