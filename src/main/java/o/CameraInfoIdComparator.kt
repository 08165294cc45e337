/*
 * Ordering function over CameraInfo that passes both arguments straight to compareCameraInfos.
 */
package o

import com.calmezo.camera.utils.CameraInfo

internal object CameraInfoIdComparator : (CameraInfo, CameraInfo) -> Int {
    override fun invoke(a: CameraInfo, b: CameraInfo): Int = compareCameraInfos(a, b)
}
