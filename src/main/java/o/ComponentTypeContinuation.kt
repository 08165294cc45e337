/*
 * Turns a two-argument suspending call into one of three calls on an ad listener, chosen by the
 * event passed in. invoke builds a fresh copy through create, which stores the event in state,
 * then runs that copy's invokeSuspend at once.
 */
package o

internal class ComponentTypeContinuation(
    private val listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener,
    completion: SuspendContinuation<*>?
) : SuspendingLambda(2, completion), BinaryFunction {
    /**
     * Set only by create on the new copy, so the instance that invoke is called on keeps it null.
     */
    private var state: Any? = null

    // Dispatches the received state to the matching handler of the listener.
    override fun invokeSuspend(result: Any?): Any? {
        // A failed resumption rethrows its exception before any handler is reached.
        if (result is SuspendResult.Failure) {
            throw result.exception
        }
        val event = this.state as OnAdManagerAdViewLoadedListener?
        if (ArrayUtils.getArrayClass(event, OnAdManagerAdViewLoadedListener.TypeReference.getArrayClass)) {
            NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.`access$8800`(this.listener)
        } else if (ArrayUtils.getArrayClass(event, OnAdManagerAdViewLoadedListener.createSpecializedTypeReference.TypeReference)) {
            NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.getType(this.listener)
        } else if (ArrayUtils.getArrayClass(event, OnAdManagerAdViewLoadedListener.getArrayClass.getArrayClass)) {
            NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener.getRawType(this.listener)
        }
        return UnitValue.INSTANCE
    }

    private fun createAndRun(event: OnAdManagerAdViewLoadedListener?, completion: SuspendContinuation<in UnitValue>): Any? {
        return (create(event, completion) as ComponentTypeContinuation).invokeSuspend(UnitValue.INSTANCE)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: SuspendContinuation<*>): SuspendContinuation<UnitValue> {
        val continuation = ComponentTypeContinuation(this.listener, completion)
        // Must be assigned before invokeSuspend runs, since that method reads it.
        continuation.state = value
        return continuation as SuspendContinuation<UnitValue>
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return createAndRun(p1 as OnAdManagerAdViewLoadedListener?, p2 as SuspendContinuation<in UnitValue>)
    }
}
