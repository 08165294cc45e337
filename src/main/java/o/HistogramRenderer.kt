package o

import android.content.Context
import android.graphics.Rect
import android.opengl.GLES20
import android.util.Size
import app.OnPaidEventListener
import com.calmezo.firstlight.features.ImageEffects
import java.nio.ByteBuffer

/**
 * Draws the camera's frames off screen at [size], with the look in force as the preview shows it
 * (else as they are), and reads their pixels back, RGBA, for the analysis. Every call but
 * [setEffect] runs on the thread whose EGL context shares the camera's texture. Without [withLook],
 * the frames are drawn as they are.
 */
open class HistogramRenderer(private val context: Context, private val size: Size, private val withLook: Boolean = true) {
    /** The camera's frames: the external texture that the preview's pipeline fills. */
    class Input(var textureId: Int = -1)

    val input = Input()
    private var plain: ExternalTextureProgram? = null
    private var look: OnPaidEventListener? = null
    @Volatile
    private var lookChanged = true
    private val framebuffer = IntArray(1)
    private val target = IntArray(1)

    /** The look in force is now [effect]: the next frame is drawn with it. */
    fun setEffect(effect: ImageEffects.Effect?) {
        lookChanged = true
    }

    /** Draws the frame whose texture coordinates [matrix] transforms into the renderer's own target. */
    open fun draw(matrix: FloatArray) {
        if (framebuffer[0] == 0) {
            GLES20.glGenTextures(1, target, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, target[0])
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, size.width, size.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
            GLES20.glGenFramebuffers(1, framebuffer, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, target[0], 0)
        }
        if (lookChanged) {
            lookChanged = false
            look?.release()
            look = if (withLook) ImageEffects.program(context, size) else null
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
        val program = look
        if (program != null) {
            program.drawFrame(input.textureId, matrix)
        } else {
            (plain ?: ExternalTextureProgram().also { plain = it }).draw(input.textureId, matrix, size.width, size.height)
        }
    }

    /** The pixels of the frame drawn last, RGBA, row by row from the bottom. */
    open fun readPixels(): ByteBuffer? = readPixels(Rect(0, 0, size.width, size.height))

    /** The pixels of [region] of the frame drawn last. */
    protected fun readPixels(region: Rect): ByteBuffer? {
        val pixels = ByteBuffer.allocate(region.width() * region.height() * 4)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
        GLES20.glReadPixels(region.left, region.top, region.width(), region.height(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return pixels
    }

    open fun release() {
        look?.release()
        look = null
        if (framebuffer[0] != 0) {
            GLES20.glDeleteFramebuffers(1, framebuffer, 0)
            GLES20.glDeleteTextures(1, target, 0)
            framebuffer[0] = 0
        }
    }
}

/** The light meter's renderer: the frame drawn at [size] (through the look while [withLook]), of which it reads back the crop rect. */
class CropRenderer(context: Context, size: Size, withLook: Boolean) : HistogramRenderer(context, size, withLook) {
    @Volatile
    private var crop = Rect(0, 0, size.width, size.height)

    /** The pixels of the frame, of its size, that [readPixels] gives. */
    fun setCropRect(rect: Rect) {
        crop = Rect(rect)
    }

    override fun readPixels(): ByteBuffer? = readPixels(crop)
}
