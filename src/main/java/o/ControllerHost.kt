package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.text.style.MaskFilterSpan
import android.util.Size
import android.view.SurfaceView
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import java.util.ArrayList

/**
 * Most observers below only rerun updateLayout, so any change to camera, effect or capture state
 * rebuilds the layout here.
 */
internal class ControllerHost : AdBaseObject() {
    private var listener: HostListener? = null

    private var index: Int = 0

    private var surfaceView: SurfaceView? = null

    /**
     * These defaults describe the same 4:3 case: 1440 / 1080 = 1.3333334, which matches AR_4_3
     * below. Change all three together.
     */
    private var size: Size = Size(1080, 1440)

    private var aspectRatio: Float = 1.3333334f

    private var captureRatio: ImageCapture.AspectRatio = ImageCapture.AspectRatio.AR_4_3

    private val animator: ValueAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f)

    private val loadList: ArrayList<HostItem> = ArrayList()

    private var ratioList: ArrayList<RatioOption> = ArrayList()

    private val blurSpan: MaskFilterSpan = MaskFilterSpan(BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL))

    private var session: HostSession? = null

    private var url: ControllerHandle? = null

    private var isPreviewActive: Boolean = false;

    private var isEnabled: Boolean = false

    private val previewObserver = ValueObserver<Boolean> { value ->
        // Only a delivered value triggers the camera update
        if (value != null) {
            CameraManager.current.update()
        }
    }

    private val cameraStateObserver = ValueObserver<CameraStatus.State> { updateLayout() }

    private val effectTypeObserver = ValueObserver<ImageEffects.EffectType> { updateLayout() }

    private val activeObserver = ValueObserver<Boolean> { updateLayout() }

    private val labelObserver = ValueObserver<String> { updateLayout() }

    private val effectVariantObserver = ValueObserver<ImageEffects.EffectVariant> { updateLayout() }

    private val effectSettingObserver = ValueObserver<ImageEffects.EffectSetting> { updateLayout() }

    private val captureRatioObserver = ValueObserver<ImageCapture.AspectRatio> { ratio -> ratio.setCaptureRatioInternal() }

    private val visibleObserver = ValueObserver<Boolean> { updateLayout() }

    /**
     * Enabled changes go to setEnabledState rather than straight to a relayout.
     */
    private val enabledObserver = ValueObserver<Boolean> { enabled -> setEnabledState(enabled) }

    private val captureResultObserver = ValueObserver<ImageCapture.CaptureResult> { updateLayout() }

    private val flagObserver = ValueObserver<Boolean> { }

    private val toggleObserver = ValueObserver<Boolean> { }

    private val captureStatusObserver = ValueObserver<ImageCapture.CaptureStatus> { updateLayout() }

    private val switchObserver = ValueObserver<Boolean> { }

    // Fails if no handle has been attached yet
    private fun requireUrl(): ControllerHandle {
        return url!!
    }

    private fun ImageCapture.AspectRatio.setCaptureRatioInternal() {
        // The ratio is stored before updateLayout so the layout reads the new ratio, not the
        // previous one.
        captureRatio = this
        updateLayout()
    }
}
