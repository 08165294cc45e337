/*
 * Exposes paint state as paired getters and setters: alpha, stroke settings, style, blend mode,
 * colour, shader, filter and effect. Modes are Int codes and colour is a Long. asPaint yields an
 * Android Paint. setFilterQuality has no matching getter.
 */
package app

import android.graphics.Paint
import android.graphics.Shader

/**
 * Paint settings that can be read back as an Android [Paint].
 */
interface GraphicsPaint {
    fun style(): Int

    fun asPaint(): Paint

    fun setAlpha(alpha: Float)

    fun setStyle(style: Int)

    fun alpha(): Float

    fun strokeWidth(): Float

    fun strokeCap(): Int

    fun strokeMiter(): Float

    fun setStrokeCap(cap: Int)

    fun strokeJoin(): Int

    fun setStrokeWidth(width: Float)

    fun setStrokeJoin(join: Int)

    fun blendMode(): Int

    fun filter(): PaintFilter

    fun setBlendMode(mode: Int)

    fun setShader(shader: Shader)

    fun setFilter(filter: PaintFilter)

    fun color(): Long

    fun setStrokeMiter(miter: Float)

    fun setFilterQuality(quality: Int)

    fun setColor(color: Long)

    fun setEffect(effect: PaintEffect)

    fun shader(): Shader

    fun effect(): PaintEffect
}
