/*
 * Wraps RenderNode.discardDisplayList, which releases the node's recorded display list.
 */
package app

import android.view.RenderNode

private object RenderNodeDiscarder {

    fun discardDisplayList(renderNode: RenderNode) {
        renderNode.discardDisplayList()
    }
}
