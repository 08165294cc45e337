/*
 * Holds a semantics configuration that is built once from two flags and a caller block, and
 * exposes it as this element's configuration. Equality and hashing look only at that
 * configuration, so two elements with equal configurations compare equal whatever their inspector
 * callbacks.
 */
package app

import java.util.concurrent.atomic.AtomicInteger

class SemanticsModifierElement(
    allowCrossUriGrants: Boolean,
    temporary: Boolean,
    block: (SemanticsReceiver) -> Unit,
    backgroundDispatcher: (Inspection.Info) -> Unit
) :
    InspectorValueHolder(backgroundDispatcher),
    SemanticsSource {

    /**
     * Convenience form that sets both flags to false and attaches no inspector info.
     */
    constructor(block: (SemanticsReceiver) -> Unit) :
        this(false, false, block, InspectorDefaults.noInspectorInfo())

    // The clearing flag follows what is passed as temporary
    private val uris: SemanticsConfig =
        SemanticsConfig()
            .apply {
                isMergingDescendants = allowCrossUriGrants
                isClearing = temporary
                // The block runs after both flags are set, so it can override either of them.
                block(this)
            }

    override fun configuration(): SemanticsConfig {
        return uris
    }

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is SemanticsModifierElement -> false
        uris != other.uris -> false
        else -> true
    }

    override fun hashCode(): Int {
        return uris.hashCode()
    }

    companion object {
        /**
         * One counter is shared by all instances through the companion, and getCounter returns
         * that same object.
         */
        private val counter = AtomicInteger(0)
        fun getCounter(): AtomicInteger = counter
    }
}
