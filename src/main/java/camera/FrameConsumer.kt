package camera

import android.opengl.EGLContext
import android.util.Size
import java.util.Queue

/** Whatever draws the camera's frames: it shares the preview's texture and takes each frame's transform. */
interface FrameConsumer {
    fun attach(eglContext: EGLContext, textureId: Int)
    fun getMatrixQueue(): Queue<FloatArray>
    fun getFrameSize(): Size
    fun setFrameSize(size: Size)
    fun release()
}
