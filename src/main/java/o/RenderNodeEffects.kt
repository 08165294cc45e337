/*
 * Applies an optional effect to a platform RenderNode; a null effect clears any render effect.
 */
package o

import android.graphics.RenderNode

object RenderNodeEffects {
    fun setEffect(node: RenderNode, type: Effects.Effect?) {
        node.setRenderEffect(type?.asRenderEffect())
    }
}
