package o

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.text.style.MaskFilterSpan
import android.util.Size
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.LiveAnalytics
import com.calmezo.firstlight.features.OrientationFeature

class ControllerHost : BaseFragment() {

    private var previewFlag = false
    private lateinit var parentConstraintSet: PreviewRenderer
    private var isActive = false
    private var _binding: ControllerHostBinding? = null
    /**
     * The default size and ratio agree: 1440 / 1080 = 1.3333334, the same 4:3 shape as
     * aspectRatio. Keep all three consistent when changing one.
     */
    private var previewSize = Size(1080, 1440)
    private var previewRatio = 1.3333334f
    private var aspectRatio = ImageCapture.AspectRatio.AR_4_3

    private val sizeAnimator: ValueAnimator = ObjectAnimator.ofFloat(0f, 1f)
    private val previewItems = ArrayList<PreviewItem>()
    private var aspectTypes = ArrayList<PreviewLayoutInfo>()
    private val blurSpan = MaskFilterSpan(BlurMaskFilter(5.0f, BlurMaskFilter.Blur.NORMAL))
    private val flagObserver: isAEIsoPrioritySupported<Boolean> = BooleanFlagObserver()
    private val playbackStateObserver: isAEIsoPrioritySupported<PlaybackStatus.State> = PlaybackStateObserver(this)
    private val captureStateObserver: isAEIsoPrioritySupported<ImageCapture.CaptureState> = CaptureStateObserver(this)

    // Creates and starts a preview item for the given effect
    private fun createPreviewItem(click: ItemSource): PreviewItem {
        return PreviewItem(requireContext(), click.effectId, Size(100, 100), click, PreviewBitmapProvider.sampleBitmap(), ItemTypeTag(this, click)).apply {
            setIntensity(1.0f)
            start()
        }
    }

    // Selects the preview item that belongs to the currently selected effect
    private fun clearMatchingPreviewItem() {
        val find = previewItems.find { ImageEffects.selectedEffectId() == it.source?.effectId }
        // Only the first item whose effect id matches is selected. Nothing changes when none
        // matches.
        if (find != null) {
            binding.effectsSelector.selectItem(previewItems.indexOf(find), false)
        }
    }

    private fun applyAspectReferences() {
        binding.modeSelector.apply {
            // Select the current mode only when nothing is selected yet
            if (!hasSelection()) {
                val modes = availableModes()
                val state = sessionState()
                val currentMode = try {
                    (ClassResolver.resolve(Color.red(0).toChar(), ExpandableListView.getPackedPositionChild(0L) + 1, (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 18) as Class<*>)
                        .getMethod("TypeReference\$SpecializedTypeReference").invoke(state)
                } catch (e: Throwable) {
                    // Method.invoke wraps what the called method throws, so the cause is rethrown
                    // to surface the method's own exception.
                    throw e.cause ?: e
                }
                // indexOf gives -1 when the current mode is not among the available modes.
                selectItem(modes.indexOf(currentMode))
            }
        }
    }

    private fun clearPreviewState() {
        // Guard makes repeated calls a no-op until the state is active again.
        if (!isActive) {
            return
        }

        // Every item is detached from the renderer and released before the list is cleared, so
        // none is dropped unreleased.
        previewItems.forEach { parentConstraintSet.removePreview(it); it.release() }
        previewItems.clear()

        aspectTypes.clear()

        binding.previewsLayout.removeAllViews()

        isActive = false
    }

    private fun stopSizeAnimator() {
        UILocker()
        sizeAnimator.apply {
            // Listeners are removed before cancel, because cancel notifies listeners and would
            // otherwise fire the previous run's end action.
            removeAllListeners()
            if (isRunning) {
                cancel()
            }
            // The same animator serves both directions: 0 to 1 here, 1 to 0 in resetSizeAnimator.
            setFloatValues(0f, 1f)
            addUpdateListener { updateSizeAnimator(it) }
            addListener(AnimatorEndListener(PreviewShowStartAction.INSTANCE, PreviewShowEndAction(this@ControllerHost)))
            duration = 400
            start()
        }
    }

    // This animates pager scale and pip position
    private fun ControllerHost.updateSizeAnimator(animator: ValueAnimator) {
        val callbackBinder = selectedPreviewTransform() ?: return
        callbackBinder.pipConfig()?.update(animator.animatedValue as Float)
        val targetPipPos = callbackBinder.pipConfig()?.position ?: return
        targetPipPos.set(LiveAnalytics.pipPosition())
    }

    private fun resetSizeAnimator() {
        sizeAnimator.apply {
            removeAllListeners()
            if (isRunning) {
                cancel()
            }
            // Reverse run with no end listener, so only the update callback fires.
            setFloatValues(1f, 0f)
            addUpdateListener { animatePreviewUpdate(it) }
            duration = 400
            start()
        }
    }

    private fun animatePreviewUpdate(animator: ValueAnimator) {
        val callbackBinder = selectedPreviewTransform() ?: return
        callbackBinder.pipConfig()?.update(animator.animatedValue as Float)
        val targetPipPos = callbackBinder.pipConfig()
        if (ArrayUtils.getComponentType(targetPipPos?.alpha)) {
            UILocker()
        }
    }

    private fun setVisibilityForPreview(previewGone: Boolean) {
        parentConstraintSet.refresh()
        if (previewGone) {
            contentViewAnimationLock()
        }
        else {
            binding.previewPanel.visibility = View.GONE
        }
    }

    // Adds the translation and rotation animators that place the preview for the current orientation
    private fun layoutPreviewViews(animatorList: ArrayList<ValueAnimator>) {
        val previewView: View = binding.previewFrame
        val layoutParams = previewView.layoutParams as FakeAppLifecycleObserver.TypeReference

        val bottomMargin = layoutParams.bottomMargin
        // Extra offsets when the aspect ratio is narrower or wider than the preview's
        val browOffsetY = if (ImageCapture.isLetterboxEnabled() && aspectRatio.ratio() < previewRatio) {
            (previewSize.height * 0.33f / 2f).toInt()
        }
        else {
            0
        }

        // Applies exactly when browOffsetY does not. With the default width: 1080 * 0.33 / 2 =
        // 178.2, which truncates to 178 px.
        val browPxOffsetX = if (ImageCapture.isLetterboxEnabled() && aspectRatio.ratio() >= previewRatio) {
            (previewSize.width * 0.33f / 2f).toInt()
        }
        else {
            0
        }

        // The sign is applied before the integer division. A container height of 1600 gives -(160)
        // / 2 = -80.
        val previewHeightDiff = -(binding.previewContainer.height - previewSize.height) / 2
        val previewWidthDiff = (binding.previewContainer.width - previewSize.width) / 2

        // Half the preview's height. It is used as a horizontal offset because the landscape cases
        // rotate the view by 90 degrees.
        val fwhm = previewView.height / 2

        when (currentOrientation()) {
            OrientationFeature.Orientation.PORTRAIT -> {
                animatorList += previewView.translationYAnimator(to = previewHeightDiff + browOffsetY, start = false)
                animatorList += previewView.translationXAnimator(to = 0, start = false)
                animatorList += previewView.rotationAnimator(0f, start = false)
            }
            OrientationFeature.Orientation.LANDSCAPE -> {
                val endPos = (-binding.previewContainer.height + previewView.height) / 2
                animatorList += previewView.translationYAnimator(to = endPos + bottomMargin, start = false)
                animatorList += previewView.translationXAnimator(to = binding.previewContainer.width / 2 - previewWidthDiff - fwhm - browPxOffsetX, start = false)
                animatorList += previewView.rotationAnimator(-90f, start = false)
            }
            OrientationFeature.Orientation.REVERSE_PORTRAIT -> {
                animatorList += previewView.translationYAnimator(to = previewHeightDiff + browOffsetY, start = false)
                animatorList += previewView.translationXAnimator(to = 0, start = false)
                animatorList += previewView.rotationAnimator(180f, start = false)
            }
            OrientationFeature.Orientation.REVERSE_LANDSCAPE -> {
                val endPos = (-binding.previewContainer.height + previewView.height) / 2
                animatorList += previewView.translationYAnimator(to = endPos + bottomMargin, start = false)
                // Mirror of LANDSCAPE: every term of the x offset and the rotation has the
                // opposite sign.
                animatorList += previewView.translationXAnimator(to = -binding.previewContainer.width / 2 + previewWidthDiff + fwhm + browPxOffsetX, start = false)
                animatorList += previewView.rotationAnimator(90f, start = false)
            }
            else -> Unit
        }
    }
}
