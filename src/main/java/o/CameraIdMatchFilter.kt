/*
 * Predicate that accepts a CameraInfo only when its cameraID equals "3".
 */
package o

import com.calmezo.camera.utils.CameraInfo

internal val isCameraIdMatching: (CameraInfo) -> Boolean = { it.cameraID == "3" }
