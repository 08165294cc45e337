package o

import android.graphics.PointF
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ExposureFeature

/**
 * The camera exposes by itself: its AE meters the centre or the spot point, may be locked there, and
 * holds the exposure it reached in [HOLD] mode. Its AE state is the camera's while the screen
 * [owner] is started.
 */
class AutoAeController(owner: LifecycleOwner) : AeController() {
    private val aeState = MutableLiveData<Int>()
    private val aeStateObserver = Observer<Int> { aeState.value = it }

    override val getComponentType: LiveData<Int> = aeState

    init {
        CameraManager.containsTypeVariable().aeState.observe(owner, aeStateObserver)
    }

    override fun getArrayClass(mode: Int) {
        when (mode) {
            AUTO -> {
                CameraManager.containsTypeVariable(false)
                CameraManager.setAeLock(false)
            }
            HOLD -> CameraManager.setAeLock(true)
        }
    }

    override fun TypeReference(meteringMode: Int, point: PointF?, locked: Boolean) {
        val spot = point ?: ExposureFeature.`TypeReference$SpecializedTypeReference`().value
        CameraManager.setAeRegion(if (meteringMode == SPOT && spot != null) spot else PointF(0.5f, 0.5f))
        CameraManager.setAeLock(locked)
    }

    override fun TypeReference() {
        CameraManager.containsTypeVariable().aeState.removeObserver(aeStateObserver)
    }

    companion object {
        /** The exposure modes: the camera's AE, and the exposure held where it is. */
        const val AUTO = 0
        const val HOLD = 5

        /** The metering mode of the spot point; the others meter at the centre of the picture. */
        const val SPOT = 1
    }
}

