/*
 * Semantics block that adds two entries, keyed "interactionSource" and "enabled" in that order, to
 * the receiver's property list each time it runs.
 */
package o

import kotlin.jvm.internal.Lambda

class SemanticsToggleBlock(
    private val interactionSource: MutableInteractionSource,
    private val enabled: Boolean
) : Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.properties.elements.add(SemanticsEntry("interactionSource", interactionSource))
        semantics.properties.elements.add(SemanticsEntry("enabled", enabled))
    }
}
