package o

/**
 * Compares two [ControllerHost.Entry] instances by comparing their 35mm equivalent focal lengths
 * using [CameraListBuilder.compareCameras], placing front cameras after the back cameras.
 */
object CameraComparator : Comparator<ControllerHost.Entry> {

  override fun compare(left: ControllerHost.Entry, right: ControllerHost.Entry): Int {
    var result = CameraListBuilder.compareCameras(left.info, right.info)
    // The offset outweighs the focal comparison, so a front camera sorts after any back one; two
    // front cameras cancel out.
    if (left.info.isFrontCamera) {
      result += 50
    }
    if (right.info.isFrontCamera) {
      result -= 50
    }
    return result
  }
}
