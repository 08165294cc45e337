/*
 * Reacts to integer events by configuring exposure through ExposureFeature. On 1, it passes the
 * current camera's ISO range, exposure time range and apertures to ExposureFeature. Then it either
 * builds a BilinearLVProgram with a capped time range, or creates an AutoAeController when manual
 * exposure is unsupported. On 2, it reports to CameraManager whether the current controller is
 * manual.
 */
package com.calmezo.firstlight.features

import android.util.Range
import com.calmezo.camera.utils.lvSystem.BilinearLVProgram
import com.calmezo.camera.utils.lvSystem.LVProgram
import com.calmezo.firstlight.camera.CameraManager
import o.ManualAeController
import o.getId
import o.AutoAeController

/**
 * On 1, loads the exposure limits of the current camera and sets up the exposure program.
 * On 2, passes the kind of the current program on to the camera manager.
 */
internal class CameraEventObserver<T> : getId<Int> {
    companion object {
        @JvmField
        val INSTANCE: CameraEventObserver<Any?> = CameraEventObserver()
    }

    override fun getArrayClass(value: Int?) {
        // Null, and any value other than 1 or 2, passes through both checks without effect.
        if (value != null && value == 1) {
            ExposureFeature.containsTypeVariable(CameraManager.TypeReference_4.equals().isoRange)
            val cameraInfo = CameraManager.TypeReference_4.equals()
            ExposureFeature.getArrayClass(cameraInfo.exposureTimeRange)
            ExposureFeature.containsTypeVariable(CameraManager.TypeReference_4.equals().availableApertures)
            if (CameraManager.TypeReference_4.equals().isManualExposureSupported) {
                val lower = ExposureFeature.write()!!.lower
                // For example, an upper of 30,000,000,000 becomes 1,000,000,000, while 500,000,000
                // stays unchanged; each !! throws if write() returns null.
                val upper = ExposureFeature.write()!!.upper
                // The longest shutter time is capped at 1,000,000,000 ns (one second)
                ExposureFeature.getArrayClass(Range(lower, minOf(upper, 1_000_000_000L)))
                // The program is built only after the capped range has been passed to
                // ExposureFeature, and the !! on TypeReference$1() throws if it returns null.
                val program: LVProgram = BilinearLVProgram(
                    ExposureFeature.`TypeReference$1`()!!,
                    ExposureFeature.write()!!,
                    ExposureFeature.getArrayClass()
                )
                ExposureFeature.getArrayClass(program)
                ExposureFeature.getType()
            } else {
                // The !! throws if getComponentType() returns null.
                AutoAeController(ExposureFeature.getComponentType()!!)
            }
            return
        }
        if (value != null && value == 2) {
            // Passes true only when TypeReference() returns a ManualAeController; any other
            // result, null included, passes false.
            CameraManager.TypeReference_4.containsTypeVariable(
                ExposureFeature.TypeReference() is ManualAeController
            )
        }
    }
}
