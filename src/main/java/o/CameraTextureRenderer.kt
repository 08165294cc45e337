package o

import android.content.Context
import android.util.Size

/** Shows the camera's frames in a TextureView of its own, which its listener places on the screen. */
class CameraTextureRenderer(context: Context, name: String, size: Size, listener: FrameListener) :
    EglTextureRenderer(context, name, size, listener) {

    private var program: ExternalTextureProgram? = null

    override fun onEglReady() {
        program = ExternalTextureProgram()
    }

    override fun drawFrame(transform: FloatArray) = drawCameraFrame(program, transform)
}
