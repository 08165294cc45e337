/*
 * A stateless serializable singleton: lookups find nothing, folding applies no operation, and
 * removing a key returns the same object.
 */
package o

import java.io.Serializable

/** Empty coroutine context: it holds no elements, and adding a context to it yields that context. */
internal object EmptyContext : `ModuleInstallStatusUpdate$ProgressInfo`, Serializable {
    /**
     * Deserialization returns this singleton instead of a new copy, so identity comparisons still
     * hold.
     */
    private fun readResolve(): Any = EmptyContext
    override fun <E : `ModuleInstallStatusUpdate$ProgressInfo`.createSpecializedTypeReference> get(key: `ModuleInstallStatusUpdate$ProgressInfo`.getComponentType<E>): E? = null
    /**
     * With no elements, the operation is never called, so the initial value is returned unchanged.
     */
    override fun <R> fold(initial: R, operation: parse<in R, in `ModuleInstallStatusUpdate$ProgressInfo`.createSpecializedTypeReference, out R>): R = initial
    override fun plus(context: `ModuleInstallStatusUpdate$ProgressInfo`): `ModuleInstallStatusUpdate$ProgressInfo` = context
    override fun minusKey(key: `ModuleInstallStatusUpdate$ProgressInfo`.getComponentType<*>): `ModuleInstallStatusUpdate$ProgressInfo` = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
