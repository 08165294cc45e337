package com.calmezo.camera.utils.lvSystem

import android.util.Range
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools

/**
 * Bilinear LV programs have a specific [shutterInflexionPoint]. The controller picks the lowest ISO configuration
 * whose shutter speed is shorter than this inflexion point, and falls back to the lowest ISO configuration
 * overall if there is none.
 */
class BilinearLVProgram (isoRange:Range<Int>, shutterRange:Range<Long>,
                         aperturesList:List<Float>,
                         var shutterInflexionPoint:Long = 1_000_000_000L/30L)
    :LVProgram(isoRange,shutterRange, aperturesList)
{
    override fun getExposureConfiguration(lv: Float): ExposureConfig? {
        //short circuit if the values are outside of the targetRange
        if(lv <= activeLVRange.lower)return activeMaxConfig
        else if(lv >= activeLVRange.upper)return activeMinConfig

        val inputValue =  activeLVRange.clamp(lv)

        // A fixed shutter or fixed ISO is passed as a single value to the matching generator
        // overload.
        val configs = when {
            activeShutterRange.lower == activeShutterRange.upper -> ExposureTools.generateExposureConfigurations(inputValue, activeApertures, activeISORange, activeShutterRange.lower)
            activeISORange.lower == activeISORange.upper -> ExposureTools.generateExposureConfigurations(inputValue, activeApertures, activeISORange.lower, activeShutterRange)
            else -> ExposureTools.generateExposureConfigurations(inputValue, activeApertures, activeISORange, activeShutterRange)
        }
        if(configs.isEmpty()) return null
        else if(configs.size ==1)return configs[0]

        val orderedByISOlist = configs.sortedBy{ exposureConfig -> exposureConfig.iso }
        // Filtering keeps the ISO order, so first() is the lowest-ISO configuration with a shutter
        // strictly shorter than the inflexion point.
        val filteredlist = orderedByISOlist.filter { exposureConfig -> exposureConfig.shutterSpeed < shutterInflexionPoint}
        return if(filteredlist.isEmpty()) orderedByISOlist.first()
        else filteredlist.first()
    }
}
