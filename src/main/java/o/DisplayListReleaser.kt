/*
 * Frees the drawing commands recorded in a RenderNode's display list.
 */
package o

import android.view.RenderNode

internal object DisplayListReleaser {
    fun release(node: RenderNode) {
        node.destroyDisplayListData()
    }
}
