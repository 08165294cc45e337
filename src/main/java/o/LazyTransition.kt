/*
 * Wraps a previous transition, or the global one when none is given, and adds a merged read
 * observer while forwarding id, host, change checks, recording, nested creation and initialization
 * notices to that target. The target is looked up again on each call, so with a null previous each
 * call goes to whatever the global holder returns at that moment. The id and host setters and the
 * nested activation callbacks call Unsupported.fail() instead of changing any state.
 */
package o

class LazyTransition(
    private val previous: Transition?,
    observer: ((Any) -> Unit)?,
    ownsPreviousTransition: Boolean
) : Transition(0, Host.empty()) {
    private val mergeParent: Boolean
    private val ownsPrevious: Boolean
    private var writeObserver: ((Any) -> Unit)? = null

    /**
     * Computed once at construction from the given observer and the target's read observer, so
     * later changes to the previous or global observer are not picked up here.
     */
    private val readObserver: ((Any) -> Unit)? =
        TransitionHelper.mergeObservers(
            observer,
            previous?.read() ?: (TransitionHelper.globalTransition().get() as Holder).readObserver,
            false
        )

    private val root: Transition = this

    override fun nestedActivated(source: Transition) {
        Unsupported.fail()
    }

    override fun nestedDeactivated(providers: Transition) {
        Unsupported.fail()
    }

    override fun read(): ((Any) -> Unit)? {
        return readObserver
    }

    override fun write(): ((Any) -> Unit)? {
        return writeObserver
    }

    override fun dispose() {
        markDisposed()
        // The previous transition is disposed only when this wrapper was told it owns it, so a
        // shared parent stays alive.
        if (ownsPrevious) {
            previous?.dispose()
        }
    }

    override fun id(): Int {
        return (previous ?: TransitionHelper.globalTransition().get() as Transition).id()
    }

    override fun setId(observers: Int) {
        Unsupported.fail()
    }

    override fun host(): Host {
        return (previous ?: TransitionHelper.globalTransition().get() as Transition).host()
    }

    override fun setHost(property: Host) {
        Unsupported.fail()
    }

    override fun hasChanges(): Boolean {
        return (previous ?: TransitionHelper.globalTransition().get() as Transition).hasChanges()
    }

    override fun record(snapshot: TransitionHandler) {
        (previous ?: TransitionHelper.globalTransition().get() as Transition).record(
            snapshot
        )
    }

    override fun createNested(transitionThreadId: ((Any) -> Unit)?): Transition {
        val mergedObserver = TransitionHelper.mergeObservers(transitionThreadId, this.readObserver)
        // mergeParent is set to false in init, so this branch runs: the target creates a nested
        // transition with no observer, and withReadObserver then attaches the merged observer to
        // it.
        return if (!this.mergeParent) {
            TransitionHelper.withReadObserver(
                (previous ?: TransitionHelper.globalTransition().get() as Transition).createNested(
                    null
                ), mergedObserver
            )
        } else (previous ?: TransitionHelper.globalTransition().get() as Transition).createNested(
            mergedObserver
        )
    }

    override fun notifyInitialized() {
        (previous ?: TransitionHelper.globalTransition().get() as Transition).notifyInitialized()
    }

    init {
        mergeParent = false
        ownsPrevious = ownsPreviousTransition
    }
}
