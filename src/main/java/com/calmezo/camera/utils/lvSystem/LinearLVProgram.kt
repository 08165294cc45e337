package com.calmezo.camera.utils.lvSystem

import android.util.Range
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools

/**
 * An LV program that picks, for a given light value, the exposure configuration with the median ISO
 * among all configurations that reach it.
 */
class LinearLVProgram (isoRange:Range<Int>, shutterRange:Range<Long>, aperturesList:List<Float>)
    :LVProgram(isoRange,shutterRange, aperturesList)
{
    /**
     * Returns the exposure configuration with the median ISO among the valid exposure settings
     * that achieve the specific exposure intensity.
     */
    override fun getExposureConfiguration( lv: Float):ExposureConfig? {
        val configs = when {
            // A fixed shutter is passed as a single value rather than as a range.
            activeShutterRange.lower == activeShutterRange.upper -> ExposureTools.generateExposureConfigurations(lv, activeApertures, activeISORange, activeShutterRange.lower)
        else -> ExposureTools.generateExposureConfigurations(lv, activeApertures, activeISORange, activeShutterRange)}

        if(configs.isEmpty()) return null
        else if(configs.size ==1)return configs[0]

        val orderedList = configs.sortedBy{ exposureConfig -> exposureConfig.iso }
        // (size - 1) / 2 picks the lower median on even counts: 4 configurations give index 1, and
        // 5 give index 2.
        return orderedList[(orderedList.size - 1).shr(1)]
    }

}
