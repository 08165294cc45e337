/*
 * Steers the camera's exposure toward a target light value (LV) that is derived from the live
 * camera settings and a selected index. The listener computes the LV from the current aperture,
 * ISO and shutter speed, maps it through lvMapper, clamps it to the program's active range and
 * marks it pending. While the mode is ON, pollRunnable reschedules itself every 33 ms and steps
 * lastLv toward targetLv, applying and announcing each configuration. onModeChanged cancels and
 * restarts that loop, and release cancels it.
 */
package o

import android.graphics.PointF
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.ExposureTools
import com.calmezo.camera.utils.lvSystem.LVProgram
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.threadUtils.ThreadPool
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ExposureController(config: CameraSession, lvProgram: LVProgram): BaseExposureController(config) {

    var lvProgram = lvProgram

    private val lvMapper = LvMapper()

    private val updateIntervalMs = 33L

    private var hasPendingLv = false

    private var selectedIndex = 0
    private var currentConfig: ExposureConfig? = null

    private var scheduledFuture: ScheduledFuture<*>? = null

    // Derives a new target LV from the current camera exposure and the selected index
    private val listener = ValueObserver<Int> { index ->
        if (currentMode() == ExposureMode.OFF)
            return@ValueObserver
        if (isLocked())
            return@ValueObserver
        selectedIndex = index

        val config = CameraManager.instance.cameraState().currentConfigChannel.currentValue() as ExposureConfig
        val lv = ExposureTools.calculateLV(config.aperture, config.iso, config.shutterSpeed)

        // If mapLv returns null, the current target stays as it is.
        val mapped = lvMapper.mapLv(lv, selectedIndex) ?: return@ValueObserver
        val clamped = lvProgram.getActiveLVRange().clamp(mapped)
        // A change smaller than 0.1 LV leaves the target and the pending flag untouched.
        if (!(abs(targetLv - clamped) < 0.1)) {
            targetLv = clamped
            hasPendingLv = true
        }
    }

    // Moves the applied LV a third of the way towards the target on each run
    private val pollRunnable: Runnable = Runnable {
        if (currentMode() == ExposureMode.ON)
            // The next run is booked before the pending check, so the loop keeps ticking with
            // nothing to apply. Once the mode leaves ON, this run is the last.
            scheduledFuture = ThreadPool.schedule(pollRunnable, updateIntervalMs, TimeUnit.MILLISECONDS)
        if (!hasPendingLv)
            return@Runnable
        // For example, lastLv 9 and targetLv 12 give a step of 1, so nextLV is 10. The next run
        // steps by 2/3 to about 10.67, closing in without overshooting.
        val step = abs(lastLv - targetLv) / 3f
        val lvRange = lvProgram.getActiveLVRange()
        val nextLV = lvRange.clamp(if (lastLv > targetLv) lastLv - step else lastLv + step)
        // With no configuration for nextLV, lastLv is kept, so the next run retries the same step.
        val expoConf = lvProgram.getExposureConfiguration(nextLV) ?: return@Runnable

        // Stop re-applying once the same configuration came up three times in a row
        if (expoConf != currentConfig) {
            retryCount = 0
        } else if (++retryCount >= 3) {
            return@Runnable
        }

        CameraManager.instance.applyExposureConfig(expoConf)
        ExposureFeature.notifyExposureChanged(expoConf)
        lastLv = nextLV
        currentConfig = expoConf
    }

    /**
     * Stepping starts from the LV that ExposureFeature last reported.
     */
    private var lastLv = ExposureFeature.getLastLv()

    init {
        ExposureIndexStore.indexLiveData().TypeReference(listener)
    }

    /**
     * Applies the live settings' clamped LV in one jump, without stepping.
     */
    fun applyCurrentExposure() {
        val config = CameraManager.instance.cameraState().currentConfigChannel.currentValue() as ExposureConfig
        val lvRange = lvProgram.getActiveLVRange()
        val lv = ExposureTools.calculateLV(config.aperture, config.iso, config.shutterSpeed)
        val clamped = lvRange.clamp(lv)
        val expoConf = lvProgram.getExposureConfiguration(clamped) ?: return
        CameraManager.instance.applyExposureConfig(expoConf)
        ExposureFeature.notifyExposureChanged(expoConf)
    }

    override fun onModeChanged(mode: ExposureMode) {
        setMode(mode)
        setLocked(false)
        // The previous loop is cancelled first, so only one scheduled future is kept in
        // scheduledFuture.
        scheduledFuture?.cancel(true)

        when(mode) {
            ExposureMode.ON ->{
                scheduledFuture = ThreadPool.schedule(pollRunnable, updateIntervalMs, TimeUnit.MILLISECONDS)
                CameraManager.instance.refreshExposure()
            }
            ExposureMode.OFF -> {
                CameraManager.instance.refreshExposure()
            }
        }
    }

    override fun onPointSelected(variable: ExposureFeature.MeteringMode, point: PointF?, flag: Boolean){
        setMeteringMode(variable)
        // While locked, the listener ignores index changes.
        setLocked(flag)
    }

    override fun release(){
        scheduledFuture?.cancel(true)

        ExposureIndexStore.indexLiveData().createSpecializedTypeReference(listener)
    }

    private var targetLv = 0f
    private var retryCount = 0
}
