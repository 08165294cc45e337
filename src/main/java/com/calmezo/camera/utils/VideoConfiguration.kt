/*
 * Describes one video mode and derives its height-based resolution, its aspect ratio, and whether
 * its frame rate sits in a fixed range or outside all ranges. Equality and hashing look only at
 * resolution and frame rate.
 */
package com.calmezo.camera.utils

import android.util.Range
import android.util.Size

data class VideoConfiguration(
  val resolutionSize: Size,
  val frameRate: Int,
  val availableRanges: Array<Range<Int>>,
  val isGpuProcessingSupported: Boolean,
  val isManualExposureSupported: Boolean,
  val isEisSupported: Boolean,
  var isVideoHdrSupported: Boolean,
  val tested: Boolean
) {
    /**
     * The height is used as the resolution, so 1920x1080 gives 1080.
     */
    val resolution = resolutionSize.height

    /**
     * For example, 1080 / 1920f = 0.5625.
     */
    val aspectRatio = resolutionSize.height / resolutionSize.width.toFloat()

    // this is not the same as the Range.contains function
    val stable = availableRanges.contains(Range(frameRate, frameRate))

    /**
     * True when no range includes the rate. For example, 60 with [15,30] and [30,30] gives true.
     */
    val forced = availableRanges.none { it.contains(frameRate) }

    /**
     * Replaces the data-class equality, which would compare the array by reference. 1920x1080 and
     * 1440x1080 at 30 fps count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as VideoConfiguration
        when {
            resolution != other.resolution -> return false
            frameRate != other.frameRate -> return false
            else -> return true
        }
    }

    /**
     * Hashes the same two fields as equals, so equal configurations share a hash.
     */
    override fun hashCode(): Int {
        var result = resolution.hashCode()
        result = 31 * result + frameRate
        return result
    }
}
