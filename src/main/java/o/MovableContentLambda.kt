/*
 * Runs a movable content body with a stored argument, unless the change flags let the composer
 * skip the group.
 */
package o

internal class MovableContentLambda(
    private val movableContent: MovableContentBox<Any?>,
    private val argument: Any?
) : ArityLambda(2), Action2<ComposerApi, Int, NoResult> {
    override operator fun invoke(composer: ComposerApi, changed: Int): NoResult {
        // skip when the change flags allow it and the composer can skip
        if ((changed and 11) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = ComposerGlobals.tracer
            // The trace string is passed only when a tracer exists and reports tracing enabled.
            if (tracer != null && tracer.tracingEnabled()) {
                ArgChecks.verify(
                    "androidx.compose.runtime.ComposerImpl.invokeMovableContentLambda.<anonymous> (Composer.kt:2848)",
                    ""
                )
            }
            movableContent.content.invoke(argument, composer, 8)
        }
        return NoResult.VALUE
    }
}
