/*
 * Holds one shared composable lambda that does nothing beyond an optional tracer check. It skips
 * its group whenever the composer allows.
 */
package o

object BasicTextComposableSingletons {
    val lambda: (GroupComposer, Int) -> Unit = ComposableLambdaHolder(
        1699492330,
        false
    ).also { holder ->
        holder.update { composer: GroupComposer, changed: Int ->
            if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
                val tracer = CompositionTracing.tracer
                if (tracer != null && tracer.isActive()) {
                    // trace check only; no event is recorded here
                }
            } else {
                // This runs only when the masked change bits equal 0b0010 and the composer is
                // skipping, so the whole group is skipped.
                composer.skipToGroupEnd()
            }
        }
    } as (GroupComposer, Int) -> Unit
}
