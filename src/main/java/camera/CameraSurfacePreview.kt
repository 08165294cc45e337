package camera

import android.content.Context
import android.opengl.Matrix
import android.util.Size

class CameraSurfacePreview(
    private val context: Context,
    size: Size,
    listener: SurfacePreview.Listener
) : SurfacePreview(context, "CameraSurfacePreview", size, listener) {

    private var aspectCorrection = false
    /**
     * The same value is the threshold in applyTransform that chooses between horizontal and
     * vertical aspect correction.
     */
    private var aspectRatio = 1.3333334f
    var renderer: TextureRenderer? = null
        private set
    private var scale = 1f
    private var rotation = -1f
    private var rawType = false

    fun setAspectCorrection(enabled: Boolean) {
        aspectCorrection = enabled
    }

    fun setAspectRatio(ratio: Float) {
        aspectRatio = ratio
    }

    fun setRawType(flag: Boolean) {
        rawType = flag
    }

    override fun setUp() {
        // Any renderer from an earlier setUp is released before a new one replaces it.
        val prevList = renderer
        if (prevList != null) {
            prevList.release()
        }
        val surface = CameraTextureRenderer(context, getPreviewSize())
        renderer = surface
        // The new renderer's texture takes the id reported by getTextureId, so it draws from the
        // same texture as this preview.
        surface.texture.id = getTextureId()
    }

    /**
     * Steps run in a fixed order (scale, aspect correction, rotation, flip), each Matrix call
     * changing vector in place, and the result is then passed to the renderer.
     */
    override fun applyTransform(vector: FloatArray) {
        if (scale != 1f) {
            // Centers the scaling: with scale 0.5 the offset is 0.25, so the sampled area shrinks
            // around the middle.
            val offset = (1f - scale) * 0.5f
            Matrix.translateM(vector, 0, offset, offset, 0f)
            Matrix.scaleM(vector, 0, scale, scale, 1f)
        }
        if (aspectCorrection) {
            // At or above the default ratio the x axis is stretched by 1.33 and shifted; below it
            // the y axis is scaled down with its own shift.
            if (aspectRatio >= 1.3333334f) {
                Matrix.translateM(vector, 0, -0.16500002f, 0f, 0f)
                Matrix.scaleM(vector, 0, 1.33f, 1f, 0f)
            } else {
                Matrix.translateM(vector, 0, 0f, 0.124060154f, 0f)
                Matrix.scaleM(vector, 0, 1f, 0.7518797f, 0f)
            }
        }
        if (rotation == 90f || rotation == 270f) {
            Matrix.translateM(vector, 0, 0f, 1f, 0f)
            Matrix.rotateM(vector, 0, rotation, 0f, 0f, 1f)
        }
        // Flips the texture coordinates on both axes
        if (rawType) {
            Matrix.translateM(vector, 0, 1f, 1f, 0f)
            Matrix.scaleM(vector, 0, -1f, -1f, 1f)
        }
        val callback = renderer
        if (callback != null) {
            callback.setTransformMatrix(vector)
        }
    }

    override fun release() {
        // The base class is released first, then the renderer.
        super.release()
        val viewer = renderer
        if (viewer != null) {
            viewer.release()
        }
    }
}
