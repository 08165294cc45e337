package camera

import o.OpenGlUtils

object GlTextures {
    /** A texture that a SurfaceTexture fills with the camera's frames: o.OpenGlUtils' external texture. */
    fun createExternalTexture(): Int = OpenGlUtils.createExternalTexture()
}
