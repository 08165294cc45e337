/*
 * Declares the operations a drawing layer needs from a render node. These include edges and
 * offsets, and transforms such as scale, rotation, translation, pivot and camera distance. It also
 * covers clipping, outline, shadow, alpha, elevation and render effects, and drawing its content
 * to a canvas.
 */
package o

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline

interface LayerRenderNode {
    val left: Int

    fun setScaleX(scaleX: Float)

    fun offsetHorizontally(offset: Int)

    fun drawTo(canvas: Canvas)

    val isEnabledFlag: Boolean

    /**
     * Bounds are given as the four edges, not as a size; width is exposed separately as a
     * read-only value.
     */
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int): Boolean

    fun setVisible(visible: Boolean): Boolean

    val top: Int

    val right: Int

    fun setScaleY(scaleY: Float)

    fun clearState()

    fun setTranslationX(translationX: Float)

    fun setRenderEffect(effect: Effects.Effect?)

    var compositingMode: Int

    fun setTranslationY(translationY: Float)

    fun setRenderEffectPair(canvasHolder: CanvasHolder?, clipPath: ClipPath?, drawBlock: (LayerCanvas) -> Unit)

    fun setClipEnabled(enabled: Boolean)

    fun setRotationX(rotationX: Float)

    val enabledState: Boolean

    var elevation: Float

    fun offsetVertically(offset: Int)

    fun getMatrix(matrix: Matrix)

    fun setOutline(outline: Outline?)

    fun setOutlineEnabled(enabled: Boolean)

    fun setRotationY(rotationY: Float)

    fun setShadowColor(color: Int)

    val isClipped: Boolean

    var alpha: Float

    val bottom: Int

    fun setRotationZ(rotationZ: Float)

    fun setCameraDistance(distance: Float)

    val width: Int

    fun setPivotX(pivotX: Float)

    fun setPivotY(pivotY: Float)
}
