/*
 * Keeps a camera's ISO, shutter and aperture limits and narrows them to active subsets through
 * locks and range updates, leaving the choice of exposure for a given LV to subclasses. Every lock
 * setter and range update ends in calculateActiveLVRange, which rebuilds activeLVRange and both
 * extreme configs from the active values, so these follow the last change. The constructor runs
 * the same computation over the full limits to set lvRange.
 */
package com.calmezo.camera.utils.lvSystem

import android.util.Range
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools
import java.util.Collections

abstract class LVProgram(
    val isoRange: Range<Int>,
    val shutterRange: Range<Long>,
    val apertures: List<Float>
) {
    var activeISORange: Range<Int> = isoRange
        protected set

    var activeShutterRange: Range<Long> = shutterRange
        protected set

    var activeApertures: List<Float> = apertures
        protected set

    var activeLVRange: Range<Float>
        protected set

    val lvRange: Range<Float>

    /**
     * Zero means unlocked: a value not in apertures stores 0 and restores the full list, while a
     * listed value becomes the only active aperture.
     */
    var apertureLock: Float = 0f
        set(value) {
            field = if (value in apertures) {
                activeApertures = Collections.singletonList(value)
                value
            } else {
                activeApertures = apertures
                0f
            }
            calculateActiveLVRange()
        }

    open var shutterLock: Long = 0L
        set(value) {
            field = if (value in shutterRange) {
                activeShutterRange = Range(value, value)
                value
            } else {
                activeShutterRange = shutterRange
                0L
            }
            calculateActiveLVRange()
        }

    /**
     * With isoRange 100..3200, isoLock = 400 pins activeISORange to 400..400, while isoLock = 50
     * stores 0, restores 100..3200 and drops any narrowing from updateActiveISORange.
     */
    var isoLock: Int = 0
        set(value) {
            field = if (value in isoRange) {
                activeISORange = Range(value, value)
                value
            } else {
                activeISORange = isoRange
                0
            }
            calculateActiveLVRange()
        }

    var activeMinConfig: ExposureConfig
        private set
    var activeMaxConfig: ExposureConfig
        private set

    abstract fun getExposureConfiguration(lv: Float): ExposureConfig?

    init {
        // The smallest aperture with the lower ISO and shutter bounds gives the top of the range;
        // an empty apertures list fails here with a NullPointerException.
        val maxLV = ExposureTools.calculateLV(apertures.minOrNull()!!, isoRange.lower, shutterRange.lower)
        val minLV = ExposureTools.calculateLV(apertures.maxOrNull()!!, isoRange.upper, shutterRange.upper)

        lvRange = Range(minLV, maxLV)
        activeLVRange = Range(minLV, maxLV)

        activeMinConfig = ExposureConfig(apertures.minOrNull()!!, isoRange.lower, shutterRange.lower)
        activeMaxConfig = ExposureConfig(apertures.maxOrNull()!!, isoRange.upper, shutterRange.upper)
    }

    fun updateActiveShutterRange(
        minShutter: Long = shutterRange.lower,
        maxShutter: Long = shutterRange.upper
    ) {
        // intersect throws IllegalArgumentException when the requested span lies wholly outside
        // shutterRange; Range does the same when minShutter exceeds maxShutter.
        activeShutterRange = shutterRange.intersect(Range(minShutter, maxShutter))
        calculateActiveLVRange()
    }

    fun updateActiveISORange(
        minISO: Int = isoRange.lower,
        maxISO: Int = isoRange.upper
    ) {
        val range = Range(minISO, maxISO)
        activeISORange = isoRange.intersect(range)
        calculateActiveLVRange()
    }

    private fun calculateActiveLVRange() {
        val maxLV = ExposureTools.calculateLV(activeApertures.minOrNull()!!, activeISORange.lower, activeShutterRange.lower)
        val minLV = ExposureTools.calculateLV(activeApertures.maxOrNull()!!, activeISORange.upper, activeShutterRange.upper)

        activeLVRange = Range(minLV, maxLV)

        // activeMinConfig matches the upper LV bound and activeMaxConfig the lower one.
        activeMinConfig = ExposureConfig(activeApertures.minOrNull()!!, activeISORange.lower, activeShutterRange.lower)
        activeMaxConfig = ExposureConfig(activeApertures.maxOrNull()!!, activeISORange.upper, activeShutterRange.upper)
    }
}
