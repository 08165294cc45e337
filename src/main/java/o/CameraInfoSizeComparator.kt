/*
 * CameraInfo comparator returning compareCameraInfos(a, b) unchanged, so its sign follows that
 * function.
 */
package o

import com.calmezo.camera.utils.CameraInfo

internal object CameraInfoSizeComparator : (CameraInfo, CameraInfo) -> Int {
    override fun invoke(a: CameraInfo, b: CameraInfo): Int = compareCameraInfos(a, b)
}
