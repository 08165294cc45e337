package app

import android.content.Context
import android.util.Size
import o.CameraInputStage
import o.ShaderRenderer

/**
 * A look's program: o.ShaderRenderer, whose filter chain starts with the camera's frames
 * (o.CameraInputStage); the look's filters follow.
 */
open class OnPaidEventListener(context: Context, size: Size) : ShaderRenderer(context, size) {
    internal val input = CameraInputStage()

    init {
        filterChain().add(input)
    }

    /** Draws the camera's frame in the external texture [textureId], through its [transform], with the chain. */
    fun drawFrame(textureId: Int, transform: FloatArray) {
        input.textureId = textureId
        draw(transform)
    }
}
