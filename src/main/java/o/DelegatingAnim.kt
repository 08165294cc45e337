/*
 * Wraps a parent MutableObserverScope, or the current root when parent is null. It carries the
 * parent's read and write observers merged with primary and secondary. State queries and
 * recordModified go to that resolved scope, while the setters and the nested activation hooks call
 * ScopeErrors.unsupported(). Nested scopes are also created on the resolved scope, either directly
 * or behind another wrapper, depending on isFallback.
 */
package o

class DelegatingAnim(
    private val parent: MutableObserverScope?,
    private val primary: Func1<Any, UnitType>?,
    private val secondary: Func1<Any, UnitType>?,
    private val isFallback: Boolean,
    private val isRoot: Boolean
) : MutableObserverScope(0, IdSet.empty(),
        ObserverScopes.mergedReadObserver(primary, firstKey(parent), isFallback),
        ObserverScopes.mergedWriteObserver(secondary, secondKey(parent))
) {
    /**
     * The scope is looked up again on every call, so with a null parent it follows whatever
     * ObserverScopes.currentRoot() holds at that moment; the cast needs that value to be a
     * MutableObserverScope.
     */
    private fun resolved(): MutableObserverScope =
        (parent ?: ObserverScopes.currentRoot().get() as MutableObserverScope)

    override fun nestedActivated(scope: ObserverScope) {
        ScopeErrors.unsupported()
    }

    override fun nestedDeactivated(scope: ObserverScope) {
        ScopeErrors.unsupported()
    }

    override fun root(): ScopeRoot {
        return resolved().root()
    }

    override fun dispose() {
        // Only a wrapper built with isRoot disposes its parent. nestedMutableScope passes true
        // because the parent it wraps is a child it created just for that wrapper.
        markDisposed()
        if (isRoot) parent?.dispose()
    }

    override fun scopeId(): Int {
        return resolved().scopeId()
    }

    override fun setScopeId(i: Int) {
        ScopeErrors.unsupported()
    }

    override fun invalidIds(): IdSet {
        return resolved().invalidIds()
    }

    override fun setInvalidIds(host: IdSet) {
        ScopeErrors.unsupported()
    }

    override fun modified(): Set<TrackedState> {
        return resolved().modified()
    }

    override fun setModified(set: Set<TrackedState>) {
        ScopeErrors.unsupported()
    }

    override fun isReadOnly(): Boolean {
        return resolved().isReadOnly()
    }

    override fun recordModified(fadeAnim: TrackedState) {
        resolved().recordModified(fadeAnim)
    }

    override fun nestedScope(string: Func1<Any, UnitType>?): ObserverScope {
        val string1: Func1<Any, UnitType>? = ObserverScopes.resolveSpecified(string, read())
        // Without isFallback, the child is created with no read observer and the combined one is
        // added by a transparent wrapper; with isFallback, the combined observer goes straight to
        // the resolved scope.
        return if (!isFallback) {
            ObserverScopes.transparentScope(resolved().nestedScope(null), string1)
        } else {
            resolved().nestedScope(string1)
        }
    }

    override fun nestedMutableScope(string: Func1<Any, UnitType>?, string1: Func1<Any, UnitType>?): MutableObserverScope {
        val string2: Func1<Any, UnitType>? = ObserverScopes.resolveSpecified(string, read())
        val string3: Func1<Any, UnitType>? = ObserverScopes.mergedWriteObserver(string1, write())
        return if (!isFallback) {
            // string3 goes to both the inner child and the new wrapper, while the combined read
            // observer string2 is kept only on the wrapper.
            DelegatingAnim(resolved().nestedMutableScope(null, string3), string2, string3, false, true)
        } else {
            resolved().nestedMutableScope(string2, string3)
        }
    }

    override fun notifyInitialized() {
        resolved().notifyInitialized()
    }

    companion object {

        private fun firstKey(parent: MutableObserverScope?): Func1<Any, UnitType>? {
            // Both key helpers take the observer from parent, and fall back to the current root
            // when parent is null, which must then be a RootObserverScope.
            return parent?.read() ?: (ObserverScopes.currentRoot().get() as RootObserverScope).read()
        }

        private fun secondKey(parent: MutableObserverScope?): Func1<Any, UnitType>? {
            return parent?.write()
                ?: (ObserverScopes.currentRoot().get() as RootObserverScope).write()
        }
    }
}
