/*
 * Continuation frame for FlowReduce.first that holds its saved values and label; a resume stores
 * the outcome, sets the label's sign bit and re-enters first.
 */
package o

class FlowContinuation<T>(
    completion: Continuation<in FlowContinuation<*>>?
) : BaseContinuation(completion) {

    @JvmField
    var saved: Any? = null
    @JvmField
    var label = 0
    @JvmField
    var result: Any? = null
    @JvmField
    var extra: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return FlowReduce.first(null as Flow<Any?>?, this)
    }
}
