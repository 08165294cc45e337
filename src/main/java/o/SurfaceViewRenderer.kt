package o

import android.content.Context
import android.util.Size

/** Shows the camera's frames on the surface of a SurfaceView that the screen holds ([SurfaceRenderer.Host]). */
class SurfaceViewRenderer(context: Context, size: Size, listener: SurfaceRenderer.Host) :
    SurfaceRenderer(context, "SurfaceViewRenderer", size, listener) {
    private var program: ExternalTextureProgram? = null

    override fun onReady() {
        program = ExternalTextureProgram()
    }

    override fun onFrame(frame: FloatArray) = drawCameraFrame(program, frame)
}
