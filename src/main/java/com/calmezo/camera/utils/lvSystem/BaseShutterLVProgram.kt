package com.calmezo.camera.utils.lvSystem

import android.util.Range
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools

/**
 * An exposure control program that restricts shutter values to a base shutter value and its successive halvings,
 * and selects the ISO and aperture values according to [isoPriority].
 */
class BaseShutterLVProgram (isoRange:Range<Int>, shutterRange:Range<Long>, aperturesList:List<Float>) :
        LVProgram(isoRange,shutterRange, aperturesList){

    /**
     * This value determines how the exposure config will be selected by the [getExposureConfiguration] call.
     * A value of 0 indicates that the configuration with the lowest ISO setting available will be used
     * A value of 1 indicates that the configuration with the highest ISO setting available will be used.
     * values between 0 and 1 will vary the ISO used more or less on a linear scale
     */
    var isoPriority:Float =0f

    private val _exposureTimeValues = ArrayList<Long>()
    val activeExposureTimeValues =ArrayList<Long>()

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the setter rebuilds the
     * list.
     */
    val exposureTimeValues:ArrayList<Long>
    get() {
        synchronized(_exposureTimeValues){
            return ArrayList(_exposureTimeValues)
        }
    }
    var baseShutter = 1_000_000_000L / 30L
        set(value) {
            field = value
            synchronized(_exposureTimeValues){
                _exposureTimeValues.clear()
                var i = baseShutter
                // Halving goes on while the next half stays at or above the active lower bound.
                // The value whose half falls below it is not added. For example, 33_333_333 with a
                // lower bound of 8_000_000 yields 33_333_333 and 16_666_666.
                while(i/2 >= activeShutterRange.lower){
                    if(i <= baseShutter)_exposureTimeValues.add(i)
                    i /= 2
                }
                updateActiveExposureTimeValues()
            }
        }

    override var shutterLock:Long
    get() {return lockedShutter}
    set(value) {
        synchronized(_exposureTimeValues){
            // A non-zero value outside the halving list is replaced by baseShutter. A value of 0
            // is kept as given.
            super.shutterLock = if( !_exposureTimeValues.contains(value) && value != 0L) baseShutter else value
        }
        lockedShutter = super.shutterLock
        updateActiveExposureTimeValues()
    }
    private var lockedShutter = super.shutterLock

    /**
     * A single-value active range yields just that value. A range that does not contain
     * baseShutter yields only its upper bound.
     */
    private fun updateActiveExposureTimeValues(){
        synchronized(activeExposureTimeValues){
            activeExposureTimeValues.clear()
            if(activeShutterRange.upper == activeShutterRange.lower){
                activeExposureTimeValues.add(activeShutterRange.upper)
            }
            else if(activeShutterRange.contains(baseShutter)){
                var i = baseShutter
                while(i >= activeShutterRange.lower){
                    if(i <= baseShutter)activeExposureTimeValues.add(i)
                    i /= 2
                }

            }
            else activeExposureTimeValues.add(activeShutterRange.upper)
        }
    }

    /**
     * Assigning here runs the setter, which fills both lists; the declaration's initializer sets
     * the field without calling it. This block must follow the list declarations, because
     * initializers run in order.
     */
    init {
        baseShutter = 1_000_000_000L / 30L
    }


    override fun getExposureConfiguration(lv: Float):ExposureConfig? {
        val configurationList: List<ExposureConfig>

        synchronized(activeExposureTimeValues){
            // Exactly 0 or 1 takes the dedicated low- or high-ISO path with the smallest or
            // largest aperture. An empty aperture list throws here.
            if(isoPriority == 0f)return ExposureTools.generateExposureConfigurationLowISO(
                    lv, activeApertures.min()!!,
                    activeISORange, activeExposureTimeValues)
            else if(isoPriority == 1f) {return ExposureTools.generateExposureConfigurationHighISO(
                    lv, activeApertures.max()!!,
                    activeISORange, activeExposureTimeValues)
            }
            else {
                configurationList = ExposureTools.generateExposureConfigurations(
                        lv, activeApertures, activeISORange, activeExposureTimeValues)
            }
        }

        if(configurationList.isEmpty()) return null
        else if(configurationList.size == 1) return configurationList[0]

        val sortedList = configurationList.sortedBy { exposureConfig -> exposureConfig.iso }
        // The index is truncated toward zero. With 5 configurations, an isoPriority of 0.5 gives
        // index 2, and 0.6 gives index 2 as well.
        return sortedList[((sortedList.size - 1)*isoPriority).toInt()]
    }
}
