package o

import android.graphics.PointF
import android.hardware.camera2.CaptureResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.lvSystem.LVProgram
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ExposureFeature

/**
 * The LV program [getType] chooses the exposure, with its ISO and shutter locks, for the light value
 * that the camera metered last; the camera's AE is off and, from that first exposure on, takes each
 * exposure configuration that ExposureFeature holds while the screen [owner] is started.
 */
class ManualAeController(private val owner: LifecycleOwner, program: LVProgram) : AeController() {
    var getType: LVProgram = program

    private val configObserver = Observer<ExposureConfig> { CameraManager.applyExposureConfig(it) }

    override val getComponentType: LiveData<Int> = MutableLiveData(CaptureResult.CONTROL_AE_STATE_INACTIVE)

    /** The program's exposure for the last light value (in its active range), held by ExposureFeature and applied. */
    fun containsTypeVariable() {
        val lv = ExposureFeature.TypeReference_4.value ?: return
        val config = getType.getExposureConfiguration(getType.activeLVRange.clamp(lv)) ?: return
        ExposureFeature.getRawType_2.getComponentType(ExposureFeature.createSpecializedTypeReference[5], config)
        CameraManager.applyExposureConfig(config)
        ExposureFeature.getRawType_2.observe(owner, configObserver)
    }

    /** The program follows the light value in every mode. */
    override fun getArrayClass(mode: Int) {}

    /** The camera's AE is off: it meters nothing. */
    override fun TypeReference(meteringMode: Int, point: PointF?, locked: Boolean) {}

    override fun TypeReference() {
        ExposureFeature.getRawType_2.removeObserver(configObserver)
    }
}
