package o

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.LiveData
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.camera.CameraManager
import java.util.ArrayList

// Wires live data observers to the camera and effects controllers and handles the related
// toggles and aspect-ratio updates.
class ControllerHost : AdBaseObject() {

    private var mediaControllerListener: ControllerListener? = null
    private lateinit var mediaSessionToken: SessionItemProvider
    private var binding: ControllerBinding? = null
    /**
     * The default 1.3333334 is 4/3, matching the AR_4_3 default below.
     */
    private var rawTypeRatio: Float = 1.3333334F
    private var cameraType: ImageCapture.AspectRatio = ImageCapture.AspectRatio.AR_4_3
    private var specializedReferences: ArrayList<ControllerHost.Entry> = ArrayList()

    private val playbackTypeObserver = ComponentCallback(this)
    private val queueObserver = SecondaryModeObserver(this)
    private val boolObserver = ReleaseCloser(this)
    private val stringObserver = StringComponentHandler(this)
    private val effectTypeObserver = EffectHandler(this)
    private val effectRefObserver = EffectSettingObserver(this)
    private val hashObserver = CaptureStateObserver(this)

    private fun refreshMediaList(host: ControllerHost) {
        ImageEffects.refresh()
        val getArrayClass1 = ImageCapture
        // mediaSessionToken is lateinit, so this throws if it was never assigned.
        val list = host.mediaSessionToken.getItems()
        getArrayClass1.setItems(list)
    }

    private fun observeSources() {
        // The view model's live data getters are resolved reflectively.
        val info = getViewModel()
        val data = try {
            (ClassTable.lookup((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                KeyEvent.keyCodeFromString("") + 18) as Class<*>)
                .getMethod("MediaBrowserCompat\$CustomActionResultReceiver").invoke(info) as LiveData<*>
        } catch (e: Throwable) {
            // Reflective invoke wraps the getter's own exception, so its cause is rethrown to
            // surface the original failure instead of the reflection wrapper.
            throw e.cause ?: e
        }
        // The same getter is resolved twice. This copy only registers the observer; the
        // lifecycle-bound observe call comes below with a fresh lookup.
        data.createSpecializedTypeReference(playbackTypeObserver)
        val info1 = getViewModel()
        val data1 = try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassTable.lookup((zoomControlsTimeout.compareTo(0L) - 1).toChar(),
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                18 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer").invoke(info1) as LiveData<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        data1.createSpecializedTypeReference(queueObserver)
        val info2 = getViewModel()
        val data2 = try {
            (ClassTable.lookup(View.MeasureSpec.makeMeasureSpec(0, 0).toChar(), View.MeasureSpec.getSize(0),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 18) as Class<*>)
                .getMethod("MediaBrowserCompat\$CustomActionResultReceiver").invoke(info2) as LiveData<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Bound to the view lifecycle, so LiveData stops delivering once the view is destroyed and
        // resumes with the latest value when active again.
        data2.observe(getViewLifecycleOwner(), playbackTypeObserver)
        val info3 = getViewModel()
        val data3 = try {
            val complexToFloat = TypedValue.complexToFloat(0)
            (ClassTable.lookup((if (complexToFloat > 0.0F) 1 else if (complexToFloat == 0.0F) 0 else -1).toChar(),
                android.os.Process.myTid() shr 22,
                18 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer").invoke(info3) as LiveData<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        data3.observe(getViewLifecycleOwner(), queueObserver)
        ImageEffects.getEnabledState().createSpecializedTypeReference(boolObserver)
        ImageEffects.getSelectedName().createSpecializedTypeReference(stringObserver)
        ImageEffects.getEffectMode().createSpecializedTypeReference(effectTypeObserver)
        ImageEffects.getEffectSetting().createSpecializedTypeReference(effectRefObserver)
        // Each effect source is registered first and then observed, in the same order as the
        // camera sources above.
        ImageEffects.getEnabledState().observe(getViewLifecycleOwner(), boolObserver)
        ImageEffects.getSelectedName().observe(getViewLifecycleOwner(), stringObserver)
        ImageEffects.getEffectMode().observe(getViewLifecycleOwner(), effectTypeObserver)
        ImageEffects.getEffectSetting().observe(getViewLifecycleOwner(), effectRefObserver)
    }

    private fun updateAspectRatio(host: ControllerHost, reference: ImageCapture.AspectRatio) {
        host.applyAspectRatio(reference)
        // The frame takes the inverse of the ratio. A ratio of 1.3333334 gives 0.75; with stretch
        // enabled it becomes 1 / (1.3333334 × 1.33) ≈ 0.564.
        host.requireBinding().previewFrame.setAspectRatio(1.0F / (reference.getRatio() * if (ImageCapture.isStretchEnabled()) 1.33F else 1.0F))
    }

    private fun addConfigurationListener(host: ControllerHost) {
        host.addOnConfigurationChangedListener()
    }

    private fun toggleListener(host: ControllerHost, b: Boolean?) {
        // With no listener set, the value is dropped.
        val listener = host.mediaControllerListener ?: return
        when (listener) {
            is ToggleControllerListener -> listener.setToggled(b!!)
            is SwitchControllerListener -> listener.setSwitched(b!!)
        }
    }

    private fun selectCaptureMode(host: ControllerHost, type: ImageCapture.CaptureMode) {
        val info = host.getViewModel()
        try {
            val uptimeMillis = SystemClock.uptimeMillis()
            (ClassTable.lookup((uptimeMillis.compareTo(0L) - 1).toChar(), TextUtils.lastIndexOf("", '0', 0) + 1,
                TextUtils.getOffsetBefore("", 0) + 18) as Class<*>)
                .getMethod("getComponentType", ImageCapture.CaptureMode::class.java)
                .invoke(info, type)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    private fun notifyCameraManager(b: Boolean?) {
        // true selects FAST, false selects OFF.
        CameraManager.setProcessingMode(if (b!!) ProcessingMode.FAST else ProcessingMode.OFF)
    }

    private fun notifyFocusMode(b: Boolean?) {
        CameraManager.setEnhancementMode(if (b!!) EnhancementMode.FAST else EnhancementMode.OFF)
    }

    private fun toggleRawType(b: Boolean?) {
        // The scene toggle applies only in CONTROL_SCENE_MODE and runs before the general toggle,
        // which always runs.
        if (CaptureSettings.getMode() == CaptureSettings.Mode.CONTROL_SCENE_MODE) {
            CameraManager.applySceneToggle(b!!)
        }
        CameraManager.applyToggle(b!!)
    }
}
