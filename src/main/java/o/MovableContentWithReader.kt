/*
 * Runs movable content against a given slot reader and change list. It swaps both into the
 * composer and clears node count overrides for the call. All three are put back afterwards, even
 * when the content throws.
 */
package o

import java.util.List

internal class MovableContentWithReader(
    private val composer: ComposerCore,
    private val changes: List<Action3<NodeApplier<*>, SlotEditor, RememberTracker, NoResult>>,
    private val reader: SlotCursor,
    private val reference: MovableContentRef
) : ArityLambda(0), Action0<Any> {
    override fun runWithLock(): Any {
        // Nested try blocks mean the change list is restored even if saving or swapping the reader
        // fails.
        val savedChanges = ComposerCore.getChanges(composer)
        try {
            ComposerCore.setChanges(composer, changes)

            val savedReader = ComposerCore.getReader(composer)
            val savedOverrides = ComposerCore.getNodeCountOverrides(composer)
            // Overrides are cleared for the call, and the saved ones come back in the inner
            // finally.
            ComposerCore.setNodeCountOverrides(composer, null)
            try {
                ComposerCore.setReader(composer, reader)
                ComposerCore.invokeMovableContent(
                    composer, reference.content, reference.context, reference.argument
                )
                return NoResult.VALUE
            } finally {
                // The finally blocks restore in reverse order of the swaps, so the composer does
                // not keep the borrowed reader or change list.
                ComposerCore.setReader(composer, savedReader)
                ComposerCore.setNodeCountOverrides(composer, savedOverrides)
            }
        } finally {
            ComposerCore.setChanges(composer, savedChanges)
        }
    }
}
