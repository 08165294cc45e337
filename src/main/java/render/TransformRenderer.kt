/*
 * Builds a model-view matrix from aspect scale, mirroring, rotation and flip state, then passes it
 * to a RenderListener that this renderer creates and releases. createListener picks a
 * DefaultListener when no effect config is set and an EffectListener otherwise. transform composes
 * the steps in a fixed order and hands the result to that listener.
 */
package render

import android.content.Context
import android.graphics.Bitmap
import android.opengl.Matrix
import android.util.Size

class TransformRenderer(
    private val context: Context,
    name: String,
    size: Size,
    var effectConfig: EffectConfig?,
    private val bitmap: Bitmap?,
    type: BaseRenderer.Type
) : BaseRenderer(context, name, size, type) {

    constructor(context: Context, name: String, size: Size, type: BaseRenderer.Type) :
        this(context, name, size, null, null, type)

    /**
     * Fixed at construction, so assigning effectConfig later does not switch transform between the
     * offset path and the scale path.
     */
    private val useMatrix = effectConfig != null

    var listener: RenderListener? = null
        private set
    private var scale = 4f / 3
    private var offsetX = 0f

    private var baseScale = 1f

    private var rotation = -1f
    private var flipX: Boolean = false
    private var mirrored: Boolean = false

    /**
     * Offset is the relative gap from the 4:3 ratio: s=2 gives 0.5*(0.667)/2 ≈ 0.167, and s=1
     * gives -0.5*(-0.333)/1.333 = 0.125.
     */
    fun setScale(s: Float) {
        if (s > 4f / 3) {
            offsetX = 0.5f * (s - 4f / 3) / (s)
            scale = s
        } else if (s < 4f / 3) {
            offsetX = (-0.5f) * (s - 4f / 3) / (4f / 3)
            scale = s
        } else {
            scale = s
            offsetX = 0f
        }
    }

    fun setFlipX(flip: Boolean) {
        flipX = flip
    }

    fun setMirrored(mirror: Boolean) {
        mirrored = mirror
    }

    override fun createListener() {
        // Releasing the old listener first keeps repeated calls from leaving a previous listener
        // alive.
        listener?. release()
        val created: RenderListener = if(effectConfig == null) {
            DefaultListener(context, currentSize())
        }else{
            EffectListener(context, currentSize(), effectConfig!!,   bitmap)
        }

        created.state.type = baseType()
        listener = created
    }

    fun updateEffect() {
        val l = listener

        // The non-null assertion is only evaluated when the current listener is an EffectListener.
        if(l is EffectListener) l.bindConfig(effectConfig!!)
    }

    override fun transform(modelViewMatrix: FloatArray) {
        if (baseScale != 1f) {
            // The inset centres the shrunk quad: baseScale 0.8 gives an inset of 0.1 on each side.
            val inset = (1f - baseScale) * 0.5f
            Matrix.translateM(modelViewMatrix, 0, inset, inset, 0f)
            Matrix.scaleM(modelViewMatrix, 0, baseScale, baseScale, 0f)
        }

        if(mirrored) {
            if (scale >= 4f / 3) {
                Matrix.translateM(modelViewMatrix, 0, -0.16500002f, 0f, 0f)
                Matrix.scaleM(modelViewMatrix, 0, 1.33f, 1f, 0f)
            } else {
                Matrix.translateM(modelViewMatrix, 0, 0f, 0.124060154f, 0f)
                Matrix.scaleM(modelViewMatrix, 0, 1f, 0.7518797f, 0f)
            }
        }

        if(rotation == 90f || rotation == 270f) {
            Matrix.translateM(modelViewMatrix, 0, 0f, 1f, 0f)
            Matrix.rotateM(modelViewMatrix, 0, rotation, 0f, 0f, 1f)
        }

        if(flipX) {
            // Translating by (1,1) and then negating both axes maps x to 1-x and y to 1-y, so the
            // unit square flips onto itself.
            Matrix.translateM(modelViewMatrix, 0, 1f, 1f, 0f)
            Matrix.scaleM(modelViewMatrix, 0, -1f, -1f, 1f)
        }

  if(!useMatrix && offsetX != 0f) {
      // The offset runs along x for frames wider than 4:3 and along y otherwise.
      if (scale > 4f / 3) {
          Matrix.translateM(modelViewMatrix, 0, offsetX, 0f, 0f)
      } else {
          Matrix.translateM(modelViewMatrix, 0, 0f, offsetX, 0f)
      }
    }

        if(useMatrix) {
            // For scale 2, x is stretched by 1.5 and then shifted by 1-1.5 = -0.5.
            val translation = 1f - (scale / (4f / 3))

            if (scale > 4f / 3) {
                Matrix.scaleM(modelViewMatrix, 0, scale / (4f / 3), 1f, 0f)
                Matrix.translateM(modelViewMatrix, 0, translation, 0f, 0f)
            } else {
                Matrix.scaleM(modelViewMatrix, 0, 1f, scale / (4f / 3), 0f)
                Matrix.translateM(modelViewMatrix, 0, 0f, translation, 0f)
            }
        }

        // Nothing is drawn if createListener has not run yet.
        listener?.apply(modelViewMatrix)
    }

    override fun release() {
        super.release()
        listener?.release()
    }
}
