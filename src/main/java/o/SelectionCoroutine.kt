/*
 * A hand-built suspend lambda that collects the catalog's enabled flow into a
 * ColorSelectionCallback, with label recording whether collection has started so that a resume
 * only checks for a failure.
 */
package o

import o.CoroutineResult as Outcome

internal class SelectionCoroutine(
    private val luts: MutableList<CubiformRequest.ColorCorrection>,
    private val adapter: CubiformRequest.ChromaKey,
    inputProperty: Continuation<Any?>?
) : SuspendLambda(2, inputProperty), BinaryFunction {

    private var label = 0

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED

        when (label) {
            0 -> {
                if (value is Outcome.Failure) throw value.exception
                val enabled = ColorCorrectionPickerActivity.getCatalog().getOptionalCorrectionsEnabled()
                val collector = ColorSelectionCallback<Boolean>(
                    luts,
                    adapter,
                )
                // label is set before collect so that, if collect suspends, the later resume
                // enters branch 1.
                label = 1
                if (enabled.collect(collector, this) == suspended) {
                    return suspended
                }
            }
            1 -> {
                if (value is Outcome.Failure) throw value.exception
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The collection never completes normally
        throw KotlinNothingValueException()
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        // Builds a fresh instance through create and starts it with Unit, so each call begins at
        // label 0.
        return (create(p0 as CoroutineScope?, p1 as Continuation<*>?) as SelectionCoroutine)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>?): Continuation<UnitValue> {
        return SelectionCoroutine(luts, adapter,
            completion as Continuation<Any?>?
        ) as Continuation<UnitValue>
    }
}
