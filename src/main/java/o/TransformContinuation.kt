/*
 * Continuation frame for FlowReduce.firstMatching that holds its saved values and label; a resume
 * stores the outcome, sets the label's sign bit and re-enters firstMatching with a null flow and
 * predicate.
 */
package o

class TransformContinuation<T>(
    completion: Continuation<in TransformContinuation<*>>?
) : BaseContinuation(completion) {

    @JvmField
    var result: Any? = null
    @JvmField
    var saved: Any? = null
    @JvmField
    var extra: Any? = null
    @JvmField
    var label = 0
    @JvmField
    var state: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return FlowReduce.firstMatching(null as Flow<Any?>?, null as BinaryFunction<Any?, Any?, Any?>?, this)
    }
}
