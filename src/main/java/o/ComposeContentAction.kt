/*
 * Runs one composition step under a lock. With content, it invokes that content inside a group
 * opened with the invocation marker. Without content, it either skips the reader's current group
 * or re-enters it and recomposes to its end. It always returns NoResult.VALUE.
 */
package o

internal class ComposeContentAction(
    private val content: Action2<ComposerApi, Int, NoResult>?,
    private val composer: ComposerCore,
    private val value: Any?
) : ArityLambda(0), Action0<Any> {
    override fun runWithLock(): Any {
        if (content != null) {
            ComposerCore.startGroup(composer, ComposerGlobals.invocationMarker)
            ComposableCalls.invokeComposable(composer, content)
            ComposerCore.endGroup(composer)
        } else {
            ComposerCore.verifyState()
            // With nothing pending, the whole group is passed over and the count returned by
            // skipGroup is added to the composer's node count.
            if (composer.pendingInvalidations.isEmpty()) {
                composer.nodeCount += composer.reader.skipGroup()
            } else {
                val reader = composer.reader
                val key = reader.groupKey()
                val currentGroup = reader.currentGroup
                // The object key is read only while the cursor is still before the current end;
                // otherwise it is null.
                val dataKey = if (currentGroup < reader.currentEnd) {
                    reader.objectKey(reader.groups, currentGroup)
                } else null
                val aux = reader.groupAux()
                composer.enterGroupKey(key, dataKey, aux)
                // flag bit taken from the current group's record
                val flagged = (reader.groups[reader.currentGroup * 5 + 1] and 1073741824) != 0
                composer.startReaderGroup(flagged, null)
                composer.recomposeToGroupEnd()
                reader.endGroup()
                // Exits with the same key, data key and aux that were entered, after the reader's
                // group is closed.
                composer.exitGroupKey(key, dataKey, aux)
            }
        }
        return NoResult.VALUE
    }
}
