/*
 * Declares the contract for a recorder of groups, nodes, scopes, remembered values, providers and
 * side effects, with change checks on incoming values. It has matching start and end calls for
 * movable and replaceable groups, defaults, providers, nodes and scopes. startScope hands back a
 * ChangeRecorder and endScope returns a ScopeUpdate.
 */
package o

interface ChangeRecorder {

    fun changed(value: Boolean): Boolean = changed(value)

    fun changed(value: Int): Boolean = changed(value)

    fun changed(value: Float): Boolean = changed(value)

    fun changed(value: Long): Boolean = changed(value)

    fun parentContext(): ParentContext

    fun currentScope(): ScopeState

    fun compoundKey(): Int

    fun isInserting(): Boolean

    fun isSkipping(): Boolean

    fun endNode()

    fun rememberedValue(): Any?

    fun endGroup()

    fun endMovableGroup()

    fun endDefaults()

    fun endProviders()

    fun applier(): NodeApplier<*>

    fun recordedData(): RecordedData

    fun startMovableGroup(companyAcronym: Int, ratingEvaluator: Any?)

    fun skipCurrentGroup()

    fun currentValues(): ValueMap

    fun skipToGroupEnd()

    fun <T> resolve(key: ValueKey<T>): T

    fun startDefaults()

    fun updateRememberedValue(value: Any?)

    fun recordSideEffect(effect: NoArgFunction<VoidValue>)

    fun startNode()

    fun startReplaceableGroup(key: Int)

    fun <T> createNode(factory: NoArgFunction<out T>)

    fun setEnabled(value: Boolean)

    fun startProviders(values: Array<ValueBinding<*>>)

    fun changed(value: Any?): Boolean

    fun startReusableNode()

    fun useNode()

    fun recordValue(md: Any?)

    fun recordScope(token: ScopeState)

    fun startScope(key: Int): ChangeRecorder

    fun endReplaceableGroup()

    fun <V, T> applyChange(pathTemplate: V, pathBuilder: TwoArgFunction<in T, in V, VoidValue>)

    fun disableReuse()

    fun enableReuse()

    fun endScope(): ScopeUpdate

    fun hasInvalidDefaults(): Boolean

    companion object {
        /**
         * A private singleton sentinel whose toString prints "Empty", so it reads clearly in logs
         * and cannot collide with any caller value.
         */
        private val EMPTY = object {
            override fun toString() = "Empty"
        }

        /**
         * Returns the same sentinel instance on every call, so callers can test for it by
         * identity.
         */
        @JvmStatic
        fun empty(): Any = EMPTY
    }
}
