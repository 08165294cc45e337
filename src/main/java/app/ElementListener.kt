/*
 * Callback contract for element additions, removals and possibly null batches.
 */
package app

interface ElementListener {
    fun onElementAdded(element: Element)
    fun onBatch(batch: Batch<BatchItem>?)
    fun onElementRemoved(element: Element)
}
