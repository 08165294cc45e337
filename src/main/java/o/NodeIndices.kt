/*
 * Holds three mutable integer indices, settable together through the second constructor. Its
 * companion runs a block through a frame clock and routes the call through an OperationPolicy when
 * the coroutine context has one.
 */
package o

import kotlin.coroutines.coroutineContext

class NodeIndices {
    var slotIndex: Int = 0
    var nodeIndex: Int = 0
    var nodeCount: Int = 0

    constructor()

    constructor(slotIndex: Int, nodeIndex: Int, nodeCount: Int) {
        this.slotIndex = slotIndex
        this.nodeIndex = nodeIndex
        this.nodeCount = nodeCount
    }

    companion object {
        @JvmStatic
        suspend fun <R> callOrDefault(block: (Long) -> R): R {
            // With no OperationPolicy in the context, withFrame is called directly. Otherwise the
            // same call is wrapped in policy.onOperation, and that result is returned.
            val policy = coroutineContext[OperationPolicy.Key]
                ?: return FrameClockSupport.shared.clockFor(coroutineContext).withFrame(block)
            return policy.onOperation {
                FrameClockSupport.shared.clockFor(coroutineContext).withFrame(block)
            }
        }
    }
}
