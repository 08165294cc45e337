/*
 * Links event handlers into a chain through a local key. Each handler provides itself under
 * preference. When locals update, it stores what the scope resolves for that key as its parent.
 * Events then walk the chain parent-first through matches or self-first through matchesFirst, and
 * the walk stops at the first callback that returns true.
 */
package o

class ChainedEventHandler<T : PropagatedEvent>(private val beforeParent: ((PropagatedEvent) -> Boolean)?, private val afterParent: ((PropagatedEvent) -> Boolean)?, override val preference: ProvidedLocalKey<ChainedEventHandler<T>>) : LocalConsumer, LocalProvider<ChainedEventHandler<T>> {
    /**
     * Holds the parent and is reassigned on every onLocalsUpdated; while null, the walk ends at
     * this handler.
     */
    private var nextViolation: ChainedEventHandler<T>? = null

    override fun onLocalsUpdated(scope: LocalReadScope) {
        nextViolation = scope.resolve(preference)
    }

    override fun value(): ChainedEventHandler<T> = this

    // The parent gets the event first, then this handler.
    fun matches(pr: T): Boolean {
        val previous = this.nextViolation
        if (previous?.matches(pr) == true) {
            return true
        }
        // A missing afterParent callback counts as not handled.
        return this.afterParent?.invoke(pr) ?: false
    }

    // This handler gets the event first, then the parent.
    fun matchesFirst(pr: T): Boolean {
        val first = this.beforeParent
        if (first?.invoke(pr) == true) {
            return true
        }
        val previous = this.nextViolation
        return previous?.matchesFirst(pr) ?: false
    }

}
