package com.calmezo.firstlight.features

import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import com.calmezo.firstlight.camera.CameraManager
import o.FocusTask

/**
 * Focus: a tap on the preview chooses a point of the picture ([focusAt]), and the camera focuses there
 * once the tap's handling is over (o.FocusTask, [applyFocus]). The camera screen registers it with its
 * lifecycle, after the camera.
 */
object FocusFeature : DefaultLifecycleObserver {
    private val main = Handler(Looper.getMainLooper())

    @Volatile
    private var point: PointF? = null

    /** The camera is to focus at [point], a point of the picture from (0, 0) to (1, 1). */
    fun focusAt(point: PointF) {
        this.point = PointF(point.x, point.y)
        main.post(FocusTask())
    }

    /** The camera focuses at the point chosen last. */
    @JvmStatic
    fun applyFocus() {
        point?.let { CameraManager.focusAt(it) }
    }
}
