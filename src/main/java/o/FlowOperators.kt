/*
 * Defines flow operators that build ChannelFlowTransform instances, and reads the default flow
 * concurrency from a system property limited to 1 through Int.MAX_VALUE, with 16 as its default.
 * map wraps its transform in a suspend lambda. That lambda's invoke creates a fresh instance for
 * each upstream value, which applies the transform and then emits the result to the downstream
 * collector.
 */
package o

// Read when this file's class is initialised.
private val DEFAULT_CONCURRENCY_INIT =
    SystemProps.Instance.systemProp("kotlinx.coroutines.flow.defaultConcurrency", 16, 1, Int.MAX_VALUE)

/**
 * Unlike map, the transform is given the downstream collector as well as each value.
 */
fun <T, R> Flow<out T>.flowTransform(
    transform: TernaryFunction<in FlowCollector<in R>, in T, in Continuation<in UnitResult>, out Any?>
): Flow<R> = ChannelFlowTransform(transform, this)

fun <T, R> Flow<out T>.map(
    transform: BinaryFunction<in T, in Continuation<in R>, out Any?>
): Flow<R> {
    // Suspend lambda that applies the transform to each value and emits the result downstream.
    class MapLambda(
        private val transform: BinaryFunction<in T, in Continuation<in R>, out Any?>,
        completion: Continuation<*>?
    ) : BaseSuspendLambda(3, completion), TernaryFunction<Any?, Any?, Any?, Any?> {
        private var collector: Any? = null
        private var label = 0
        private var value: Any? = null

        override fun invokeSuspend(result: Any?): Any? {
            var outcome = result
            val suspended = CoroutineState.COROUTINE_SUSPENDED
            // Label 0 runs the transform, label 1 resumes after the transform suspended, and label
            // 2 resumes after emit suspended.
            val state = label
            val target: FlowCollector<Any?>?
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // At label 2 the value has already been emitted, so the only work left is to
                    // check the outcome for failure.
                    if (outcome is Outcome.Failure) {
                        throw outcome.exception
                    }
                    return UnitResult.INSTANCE
                }
                // At label 1 the resume outcome is the transform's result, which is emitted below.
                target = collector as FlowCollector<Any?>?
                if (outcome is Outcome.Failure) {
                    throw outcome.exception
                }
            } else {
                if (outcome is Outcome.Failure) {
                    throw outcome.exception
                }
                target = collector as FlowCollector<Any?>?
                val input = value
                val mapper = transform
                // The collector is saved before the transform can suspend, because the label-1
                // branch reads it back from this field.
                collector = target
                label = 1
                outcome = mapper.invoke(input as T, this)
                if (outcome === suspended) {
                    return suspended
                }
            }
            collector = null
            label = 2
            if (target!!.emit(outcome, this) === suspended) {
                return suspended
            }
            return UnitResult.INSTANCE
        }

        override fun invoke(collector: Any?, value: Any?, completion: Any?): Any? {
            val flowCollector = collector as FlowCollector<*>?
            val continuation = completion as Continuation<*>?
            val step = MapLambda(transform, continuation)
            step.collector = flowCollector
            step.value = value
            return step.invokeSuspend(UnitResult.INSTANCE)
        }
    }

    // This instance only serves as the factory whose invoke is called for each value.
    val lambda = MapLambda(transform, null)
    return ChannelFlowTransform(lambda, this)
}
