/*
 * Builds the device's camera entries from CameraManager, labelling each back and front camera with
 * a LensType by how many cameras share its facing and by its position in the list. It then sorts
 * them with CameraComparator, which relies on compareCameras and focalStringToInt for
 * 35mm-equivalent focal lengths. The lifecycle callbacks pass each event to every listener in the
 * set returned by CollectionUtil.snapshot.
 */
package o

import com.calmezo.camera.utils.CameraInfo
import com.calmezo.firstlight.camera.CameraManager
import java.util.Collections
import java.util.WeakHashMap

/**
 * Builds the sorted list of [ControllerHost.Entry] objects describing the device's cameras and
 * forwards lifecycle events to the registered listeners.
 */
class CameraListBuilder : LifecycleCallbacks {

  @JvmField
  val listeners = Collections.newSetFromMap(WeakHashMap<LifecycleAware<*>, Boolean>())

  override fun onDestroy() {
    CollectionUtil.snapshot(listeners).forEach { it.onDestroy() }
  }

  override fun onStart() {
    CollectionUtil.snapshot(listeners).forEach { it.onStart() }
  }

  override fun onStop() {
    CollectionUtil.snapshot(listeners).forEach { it.onStop() }
  }

  companion object {

    @JvmStatic
    fun buildEntries(): ArrayList<ControllerHost.Entry> {
      val entries = ArrayList<ControllerHost.Entry>()

      // Before CameraManager is initialized, callers get an empty list rather than an error.
      if (!CameraManager.Companion.isInitialized()) {
        return entries
      }

      val backCameras = CameraManager.Companion.cameraState().cameras().filter { it.isBackCamera }
      val frontCameras = CameraManager.Companion.cameraState().cameras().filter { it.isFrontCamera }

      val frontEntries = ArrayList<ControllerHost.Entry>()
      frontCameras.forEachIndexed { index, info ->
        val request = when {
          // A lone front camera is wide. With two or more, index 0 is ultra-wide, index 1 is wide,
          // and any later index is tele.
          frontCameras.size == 1 -> LensType.FRONT_WIDE
          index == 0 -> LensType.FRONT_ULTRA_WIDE
          index == 1 -> LensType.FRONT_WIDE
          else -> LensType.FRONT_TELE
        }
        frontEntries += ControllerHost.Entry(request, info)
      }

      val backEntries = ArrayList<ControllerHost.Entry>()
      backCameras.forEachIndexed { index, info ->
        val request = when {
          backCameras.size == 1 -> LensType.BACK_WIDE
          // With two back cameras, the main camera is the wide one
          backCameras.size == 2 -> when {
            // The other camera of the pair depends on its index. If the main camera is at index 1,
            // index 0 becomes ultra-wide. If the main camera is at index 0, index 1 becomes tele.
            info.cameraID == CameraManager.Companion.cameraState().mainCameraId() -> LensType.BACK_WIDE
            index == 0 -> LensType.BACK_ULTRA_WIDE
            else -> LensType.BACK_TELE
          }
          index == 0 -> LensType.BACK_ULTRA_WIDE
          index == 1 -> LensType.BACK_WIDE
          else -> {
            // Further cameras below a 30mm equivalent focal length count as wide
            val focalLength = info.availableFocalLengths.firstOrNull()
            // For example, a 4.25 focal length on a sensor 5.1 wide gives 36 × 4.25 / 5.1 = 30,
            // which is not below 30, so that camera is tele.
            if (focalLength != null && focalStringToInt(focalLength, info) < 30) {
              LensType.BACK_WIDE
            } else {
              LensType.BACK_TELE
            }
          }
        }
        backEntries += ControllerHost.Entry(request, info)
      }

      entries.addAll(backEntries)
      entries.addAll(frontEntries)

      // compareCameras only returns -1, 0 or 1, so the ±50 front-camera offset in CameraComparator
      // always puts front cameras after back ones.
      entries.sortWith(CameraComparator)

      return entries
    }

    /**
     * Compares [CameraInfo] instances based on 35mm equivalent focal lengths.
     */
    @JvmStatic
    fun compareCameras(left: CameraInfo, right: CameraInfo): Int {
      val focalLengthOfLeft = left.availableFocalLengths.firstOrNull()
      // A camera with no focal lengths gets -1, so it sorts before every camera with a focal
      // length.
      val leftValue = if (focalLengthOfLeft != null) focalStringToInt(focalLengthOfLeft, left) else -1
      val focalLengthOfRight = right.availableFocalLengths.firstOrNull()
      val rightValue = if (focalLengthOfRight != null) focalStringToInt(focalLengthOfRight, right) else -1

      return leftValue.compareTo(rightValue)
    }

    /**
     * Converts a focal length into its 35mm equivalent using the sensor width.
     */
    private fun focalStringToInt(focalString: Float, info: CameraInfo): Int =
      (36f * focalString / info.physicalSize.width).toInt()
  }
}
