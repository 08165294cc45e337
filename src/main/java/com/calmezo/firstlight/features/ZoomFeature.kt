package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calmezo.firstlight.camera.CameraManager
import kotlin.math.roundToInt

/**
 * Zoom, as a level: the zoom ratio in hundredths (100 is the whole picture, 250 a zoom of 2.5). A
 * level is held to the zoom that the camera gives and goes to the camera as its ratio. The camera
 * screen registers it with its lifecycle, after the camera; a new screen starts unzoomed.
 */
object ZoomFeature : DefaultLifecycleObserver {
    private var level = 100

    /** The zoom level in force. */
    fun zoomLevel(): Int = level

    /** Zooms to [level], held to the camera's zoom range; no level changes nothing. */
    @JvmStatic
    fun setZoomLevel(level: Int?) {
        if (level == null) return
        val ratio = CameraManager.getCameraInfo().zoomRange.clamp(level / 100f)
        this.level = (ratio * 100f).roundToInt()
        CameraManager.setZoomRatio(ratio)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        level = 100
    }
}
