/*
 * Wraps a drawable Surface for a RenderEngine.Core, built from either a SurfaceTexture or an
 * existing Surface.
 */
package app

import android.graphics.SurfaceTexture
import android.view.Surface

class WindowSurface : SurfaceBase {

    @JvmField
    var surface: Surface? = null

    private var released = false

    constructor(core: RenderEngine.Core, surfaceTexture: SurfaceTexture) : super(core) {
        createSurface(surfaceTexture)
    }

    /**
     * Only this constructor stores the given Surface in the field and clears released.
     */
    constructor(core: RenderEngine.Core, surface: Surface) : super(core) {
        createSurface(surface)
        this.surface = surface
        released = false
    }
}
