/*
 * Two-argument CameraInfo comparator whose result comes unchanged from compareCameraInfos, first
 * against second.
 */
package o

import com.calmezo.camera.utils.CameraInfo

internal object CameraInfoPairComparator : (CameraInfo, CameraInfo) -> Int {
    override fun invoke(first: CameraInfo, second: CameraInfo): Int = compareCameraInfos(first, second)
}
