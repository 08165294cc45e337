/*
 * Takes an ExposureConfig and passes it through getRawType_2 with
 * createSpecializedTypeReference[5]. It then computes a light value from the config's aperture,
 * ISO and shutter speed, and passes that through TypeReference_4 with element 6.
 */
package com.calmezo.firstlight.features

import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools
import o.ManualAeController

internal object ExposureLvUpdate : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // A null argument returns at once, but a non-null value of another type makes the cast
        // throw ClassCastException.
        val config = p1 as ExposureConfig? ?: return
        // Nothing is stored while hashCode_2 is 5 or TypeReference() returns ManualAeController.
        if ((ExposureFeature.hashCode_2.value as Number).toInt() != 5) {
            if (ExposureFeature.TypeReference() !is ManualAeController){
                ExposureFeature.getRawType_2.getComponentType(ExposureFeature.createSpecializedTypeReference[5], config)
                val aperture = config.aperture
                val iso = config.iso
                val shutterSpeed = config.shutterSpeed
                val lv = ExposureTools.calculateLV(aperture,iso,shutterSpeed)
                ExposureFeature.TypeReference_4.getComponentType(ExposureFeature.createSpecializedTypeReference[6], lv)
            }
        }

    }

}
