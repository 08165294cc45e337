/*
 * invoke casts its arguments and hands them to execute, which builds a fresh instance through
 * create and runs invokeSuspend at once with UnitValue. invokeSuspend rethrows a failure result,
 * or else rebuilds the refresher's key collection from the items ItemReader returns.
 */
package app

// Suspending lambda that replaces the refresher's keys with the keys of the source's items
internal class KeyRefreshLambda(
    private val source: ItemSource,
    private val refresher: KeyRegistry.Refresher,
    completion: ResumeHandle<in KeyRefreshLambda>?
) : SuspendingLambda(2, completion), BinaryFunction {

    override fun invokeSuspend(result: Any?): Any? {
        // A failure result is rethrown before the registry is touched, so the refresher keeps its
        // old keys.
        if (result is ResultValue.Failure) {
            throw result.exception
        }

        ItemReader.readItems(source).apply {
            // The keys are cleared first so that afterwards they hold only the current items'
            // keys; if no items are read, they end up empty.
            KeyRegistry.Refresher.accessKeys(refresher).clear()
            forEach { KeyRegistry.Refresher.accessKeys(refresher).add(it.key()) }
        }
        return UnitValue.INSTANCE
    }

    override fun create(value: Any?, completion: ResumeHandle<*>?): ResumeHandle<UnitValue> =
        KeyRefreshLambda(source, refresher, completion as ResumeHandle<in KeyRefreshLambda>?)

    override fun invoke(first: Any?, second: Any?): Any? =
        execute(first as LambdaReceiver?, second as ResumeHandle<UnitValue>?)

    private fun execute(receiver: LambdaReceiver?, completion: ResumeHandle<UnitValue>?): Any? {
        // The receiver passed to create is not used; each call gets a new instance that shares
        // this one's source and refresher.
        val lambda = create(receiver, completion) as KeyRefreshLambda
        return lambda.invokeSuspend(UnitValue.INSTANCE)
    }
}
