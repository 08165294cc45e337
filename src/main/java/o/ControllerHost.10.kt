/*
 * Hosts the camera preview and its control strip: it shows and hides the preview, animates it to a
 * fixed size, and switches the strip between two constraint states. The current preview output is
 * held in `listener`, either texture-based or surface-based. `showPreview` attaches a surface to
 * `adView`, and `stopPreview` and `releasePreviewOutput` detach the output's view and stop
 * `adView`. Several choices depend on Boolean results that are looked up through `ClassDecoder`
 * and invoked by reflection on `captureSettings()`. The companion holds counters shared by every
 * instance and static entry points that forward setting, option, state, toggle and mode changes.
 */
package o

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.text.style.MaskFilterSpan
import android.util.Size
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.ExpandableListView
import com.calmezo.firstlight.features.HistogramFeature
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.LiveAnalytics

/**
 * Fragment hosting the camera preview and its control strip.
 */
class ControllerHost : BaseFragment() {

    private val fadeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * Target size for the resize animation; 1440 / 1080 gives the same 4:3 proportion as
     * `aspectRatio`.
     */
    private var previewSize: Size = Size(1080, 1440)
    private var aspectRatio: Float = 4f / 3f
    /**
     * Its `ratio()` is passed to `attachSurface` when the preview texture is ready.
     */
    private var aspectRatioType = ImageCapture.AspectRatio.AR_4_3

    private val animators: ArrayList<TexturePreviewOutput> = ArrayList()

    /**
     * Removed from `previewContainer` only when the output is a `SurfacePreviewOutput`, so it must
     * be set before that branch runs.
     */
    private lateinit var surfaceView: SurfaceView
    /**
     * Must be assigned before `showPreview`, `stopPreview` or `releasePreviewOutput` run, since
     * each reads it directly; the `isInitialized` checks only adjust counters.
     */
    private lateinit var adView: PreviewSession
    private var flag: Boolean = false
    /**
     * Dropped in `onDestroyView`, so the host keeps no reference to it after its view is gone.
     */
    private var clickUrl: ControllerBinding? = null

    /**
     * Calls `adView.checkState()`, then attaches the surface only if the texture is already
     * available, using its width and the current ratio. When the reflective flag is true, overlays
     * snap into place and the texture fades in. Either way the texture ends up `VISIBLE`.
     */
    private fun showPreview() {
        val previewTexture = mediaHost().previewTexture
        if (!::adView.isInitialized) {
            val next = stateIndex + 11
            stateCounter = next % 128
        }
        adView.checkState()
        if (previewTexture.isAvailable) {
            val next = stateCounter + 43
            stateIndex = next % 128
            val surfaceTexture = previewTexture.surfaceTexture
            adView.attachSurface(surfaceTexture!!, this, previewTexture.width, aspectRatioType.ratio())
        }
        val settings = captureSettings()
        // `Method.invoke` wraps a thrown exception in `InvocationTargetException`, so rethrowing
        // `cause` surfaces the original exception to the caller.
        val fadeIn: Boolean = try {
            (ClassDecoder.decodeClass(TextUtils.indexOf("", "").toChar(), KeyEvent.getDeadChar(0, 0),
                View.getDefaultSize(0, 0) + 18) as Class<*>)
                .getMethod("onBackPressed").invoke(settings) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (fadeIn) {
            val list = ArrayList<ValueAnimator>()
            collectOverlayAnimators(list)
            for (animator in list) {
                // With zero duration the overlay animators jump straight to their end values, so
                // only the 200 ms texture fade is visible.
                animator.duration = 0L
            }
            previewTexture.resources
            list.add(AnimatorFactory.fade(previewTexture, 0f, 1f, 200L, false, 16))
            val set = AnimatorSet()
            set.playTogether(ArrayList<Animator>(list))
            set.start()
        }
        previewTexture.visibility = View.VISIBLE
    }

    /**
     * Every preview size change leads to `animatePreviewResize`.
     */
    override fun onPreviewSizeChanged() {
        val next = stateCounter + 81
        stateIndex = next % 128
        animatePreviewResize()
        if (next % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Does nothing while the fragment is not added or is being removed, so no animators start on a
     * detached view. Otherwise it resizes the preview view, and adds the overlay animators when
     * the histogram is active.
     */
    private fun animatePreviewResize() {
        var next = stateCounter + 33
        stateIndex = next % 128
        if (next % 2 != 0) {
            isAdded
            throw NullPointerException()
        }
        if (!isAdded) {
            return
        }
        next = stateCounter + 117
        stateIndex = next % 128
        if (next % 2 != 0) {
            isRemoving
            throw NullPointerException()
        }
        if (isRemoving) {
            return
        }

        val animatorSet = AnimatorSet()
        val targetAnimators = ArrayList<ValueAnimator>()

        val insets = listener
        // Only texture outputs expose a view to resize; for a surface output the set holds at most
        // the overlay animators.
        if (insets is TexturePreviewOutput) {
            val provider: ViewProvider = insets
            targetAnimators.add(
                AnimatorFactory.resize(
                    provider.previewView() as View,
                    previewSize.width,
                    previewSize.height,
                    LinearInterpolator()
                )
            )
            next = stateCounter + 93
            stateIndex = next % 128
        }

        if (HistogramFeature.isActive()) {
            collectOverlayAnimators(targetAnimators)
        }

        resources
        // `AnimatorSet.setDuration` overrides each child's duration, so every animator here runs
        // for 300 ms.
        animatorSet.duration = 300L
        animatorSet.playTogether(ArrayList<Animator>(targetAnimators))
        animatorSet.start()
    }

    /**
     * Moves the strip to the expanded or collapsed constraint state given by the reflective flag.
     * If the strip is already there, nothing happens.
     */
    private fun updateStripTransition() {
        val cameraStrip = cameraStripLayout()
        val settings = captureSettings()
        val expanded: Boolean = try {
            (ClassDecoder.decodeClass((android.os.Process.getGidForName("") + 1).toChar(),
                ViewConfiguration.getScrollDefaultDelay() shr 16,
                ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 19) as Class<*>)
                .getMethod("getDefaultViewModelCreationExtras").invoke(settings) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Constraint set ids of the two strip states
        val collapsedState = 2131361934
        val targetState: Int
        if (expanded) {
            val next = stateCounter + 23
            stateIndex = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            targetState = 2131361933
        } else {
            targetState = 2131361934
        }
        // For example, flag true with the strip in state 2131361934 gives target 2131361933 and
        // start 2131361934.
        if (cameraStrip.currentState != targetState) {
            cameraStrip.resources
            val settingsBefore = captureSettings()
            val fromExpanded: Boolean = try {
                (ClassDecoder.decodeClass((SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar(),
                    -1 - TextUtils.indexOf("", '0', 0, 0),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 19) as Class<*>)
                    .getMethod("getDefaultViewModelCreationExtras").invoke(settingsBefore) as Boolean
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // When the two reads agree, the start is always the state opposite the target, so the
            // transition runs in the right direction.
            val startState = if (fromExpanded) collapsedState else 2131361933
            cameraStrip.setTransition(startState, targetState)
            cameraStrip.setTransitionDuration(200)
            cameraStrip.animateToProgress(1f)
            // Cleared so that no earlier listener reacts to this programmatic transition.
            cameraStrip.transitionListener = null
            val settingsAfter = captureSettings()
            val stillExpanded: Boolean = try {
                (ClassDecoder.decodeClass(Color.alpha(0).toChar(), View.resolveSizeAndState(0, 0, 0),
                    KeyEvent.keyCodeFromString("") + 18) as Class<*>)
                    .getMethod("getDefaultViewModelCreationExtras").invoke(settingsAfter) as Boolean
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // When collapsing, all three buttons are deactivated and the follow-up action waits
            // 200 ms, matching the transition duration. When expanding, `finishTransition` runs at
            // once.
            if (!stillExpanded) {
                val binding = mediaHost()
                binding.leftButton.isActivated = false
                binding.middleButton.isActivated = false
                binding.rightButton.isActivated = false
                cameraStrip.postDelayed(DelayedActions.AfterTransition(this), 200L)
                return
            }
            finishTransition()
            val next = stateIndex + 47
            stateCounter = next % 128
        }
    }

    /**
     * Order matters: the session is checked and the preview state cleared before the output is
     * released. Live analytics are switched off last.
     */
    private fun stopPreview() {
        val next = stateCounter + 77
        stateIndex = next % 128
        val settings = captureSettings()
        try {
            (ClassDecoder.decodeClass((ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                ExpandableListView.getPackedPositionGroup(0L), TextUtils.getCapsMode("", 0, 0) + 18) as Class<*>)
                .getMethod("equals").invoke(settings) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (!::adView.isInitialized) {
            val step = stateCounter + 63
            stateIndex = step % 128
        }
        adView.checkState()
        clearPreviewState()
        releasePreviewOutput()
        LiveAnalytics.setActive(false)
    }

    /**
     * The removed view matches the output's type; `release()` follows the removal. `flag` is
     * cleared and `adView.stop()` runs even when there is no output.
     */
    private fun releasePreviewOutput() {
        val current = listener
        if (current != null) {
            val next = stateCounter + 79
            stateIndex = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (current is TexturePreviewOutput) {
                mediaHost().previewContainer
                    .removeView(current.previewView() as View)
            } else if (current is SurfacePreviewOutput) {
                mediaHost().previewContainer
                    .removeView(surfaceView)
            }
            current.release()
        }

        flag = false
        adView.stop()
    }

    /**
     * The preview is torn down before `super.onStop()`.
     */
    override fun onStop() {
        val next = stateCounter + 121
        stateIndex = next % 128
        stopPreview()
        super.onStop()
        val after = stateIndex + 13
        stateCounter = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun onDestroyView() {
        val next = stateIndex + 125
        stateCounter = next % 128
        super.onDestroyView()
        clickUrl = null
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * A normal blur with radius 5 softens both the inside and the outside of glyph edges.
     */
    private val blurSpan = MaskFilterSpan(BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL))

    /**
     * Observers are built once per fragment; those given `this` call back into this host.
     */
    private val handlerBoolean: ValueObserver<Boolean> = BooleanHandler()
    private val handlerComponent: ValueObserver<PlaybackStatus.Component> = ComponentHandler(this)
    private val handlerEffect: ValueObserver<ImageEffects.Effect> = EffectHandler(this)
    private val handlerFlag: ValueObserver<Boolean> = FlagHandler(this)
    private val handlerEffectType: ValueObserver<ImageEffects.EffectType> = EffectTypeHandler(this)
    private val handlerSimple: ValueObserver<Boolean> = SimpleHandler()
    private val handlerCaptureState: ValueObserver<ImageCapture.CaptureState> = CaptureStateHandler(this)
    /**
     * Null when no preview output is attached; its type decides which view `releasePreviewOutput`
     * removes.
     */
    private var listener: PreviewOutput? = null

    companion object {
        /**
         * Both must be set before `decode` runs, since it reads `cipherChars!!` and `keyMask`
         * directly.
         */
        private var cipherChars: CharArray? = null
        private var keyMask: Long = 0L

        // Branch state shared by the methods of this class; its parity picks the path taken.
        private var stateIndex: Int = 0
        /**
         * Every update reduces by 128, keeping values in 0..127; for example, 120 + 11 = 131
         * becomes 3.
         */
        private var stateCounter: Int = 0

        @JvmStatic
        private fun refreshPreview(host: ControllerHost) {
            val next = stateIndex + 97
            stateCounter = next % 128
            host.updatePreview()
            val after = stateCounter + 89
            stateIndex = after % 128
        }

        @JvmStatic
        private fun decode(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            val result = synchronized(GoogleServices.lock) {
                val chars = CharArray(length)
                GoogleServices.index = 0
                while (GoogleServices.index < length) {
                    chars[GoogleServices.index] = (cipherChars!![GoogleServices.index + offset].code.toLong() xor
                        (GoogleServices.index * keyMask) xor key.code.toLong()).toInt().toChar()
                    GoogleServices.index++
                }
                String(chars)
            }
            out[0] = result
        }

        @JvmStatic
        fun settingChanged(key: SettingKey?, value: Any?) {
            val next = stateCounter + 123
            stateIndex = next % 128
            handleSettingChange(key, value)
            val after = stateIndex + 123
            stateCounter = after % 128
            if (after % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        fun optionChanged(key: SettingKey?, value: Any?) {
            val next = stateIndex + 19
            stateCounter = next % 128
            handleOptionChange(key, value)
            val after = stateCounter + 13
            stateIndex = after % 128
        }

        @JvmStatic
        fun stateChanged(key: SettingKey?, value: Any?) {
            val next = stateIndex + 101
            stateCounter = next % 128
            handleStateChange(key, value)
            val after = stateIndex + 7
            stateCounter = after % 128
        }

        @JvmStatic
        fun toggleChanged(enabled: Boolean?) {
            val next = stateCounter + 55
            stateIndex = next % 128
            handleToggle(enabled)
            val after = stateCounter + 85
            stateIndex = after % 128
        }

        @JvmStatic
        fun modeChanged(key: SettingKey?, value: Any?) {
            val next = stateCounter + 69
            stateIndex = next % 128
            handleModeChange(key, value)
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            val after = stateCounter + 125
            stateIndex = after % 128
            if (after % 2 != 0) {
                throw NullPointerException()
            }
        }
    }
}
