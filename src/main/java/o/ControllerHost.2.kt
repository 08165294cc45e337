/*
 * Sizes and configures a camera preview for a fragment and reaches its renderer through the
 * eventListener field, which is handled only when it is a Loadable or a PreviewRenderer.
 * updatePreviewSize reads the preview container's width and height and fits them to the aspect
 * mode in amt. It rounds the result to even numbers and stores it in previewSize, then pushes the
 * frame ratio, the wide-preview setting and an aspect value to the renderer and its output
 * transform. Last, it sets the holder's aspect frame. The companion's two counters are static and
 * so are shared by every instance, and each helper call and several instance methods step them
 * modulo 128.
 */
package o

import android.graphics.BlurMaskFilter
import android.text.style.MaskFilterSpan
import android.view.SurfaceView
import android.view.View
import java.util.ArrayList
import kotlin.NoWhenBranchMatchedException

class ControllerHost : BaseFragment() {

    /**
     * Null until a surface is attached; nothing in this class assigns it.
     */
    private var surfaceView: SurfaceView? = null

    /**
     * Renderer link: releaseRenderer, currentOutput and updatePreviewSize act on it only when it
     * is a Loadable or a PreviewRenderer, testing Loadable first, and ignore any other type.
     */
    private var eventListener: AppEventListener? = null

    private var flagEnabled = false

    private var captureController: CaptureController? = null

    /**
     * Source of the preview container and aspect frame; while it is null the measured width and
     * height stay 0.
     */
    private var viewHolder: ClickUrlHolder? = null

    /**
     * Starts at 1080 by 1440 and is replaced on each updatePreviewSize call, always with even
     * width and height.
     */
    private var previewSize = android.util.Size(1080, 1440)

    /**
     * Aspect mode that picks the fitting rule in updatePreviewSize and supplies ratio() and
     * previewRatio().
     */
    private var amt = com.calmezo.firstlight.features.ImageCapture.AspectMode.AR_4_3

    private val loadables = ArrayList<Loadable>()

    /**
     * Normal-style blur with a radius of 5, built once per fragment instance.
     */
    private val blurSpan = MaskFilterSpan(BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL))

    private val flagObserver: Callback<Boolean> = FlagObserver()

    /**
     * This observer and the next four get this fragment at construction; the flag and availability
     * observers are built without it.
     */
    private val stateObserver: Callback<StateSource.State> = StateObserver(this)

    private val effectObserver: Callback<com.calmezo.firstlight.features.ImageEffects.Effect> = EffectObserver(this)

    private val toggleObserver: Callback<Boolean> = ToggleObserver(this)

    private val rawTypeObserver: Callback<com.calmezo.firstlight.features.ImageCapture.RawType> = RawTypeObserver(this)

    private val hashObserver: Callback<com.calmezo.firstlight.features.ImageCapture.Hash> = HashObserver(this)

    private val availabilityObserver: Callback<Boolean> = AvailabilityObserver()

    companion object {

        @JvmStatic
        private var charTable: CharArray? = null

        @JvmStatic
        private var charKey: Long = 0

        // Counters stepped on every call; their parity selects the branches taken below.
        @JvmStatic
        private var flowIndex: Int = 0

        @JvmStatic
        private var flowCounter: Int = 0

        // Each of the following passes an observed value on to a function.
        @JvmStatic
        private fun invokeHandler(handler: (Any?) -> Unit, value: Any?) {
            // The handler always runs before any counter check here and in every helper below, so
            // the value is delivered whatever the parity turns out to be.
            val i = flowCounter + 65
            flowIndex = i % 128
            handler(value)
            val i2 = flowIndex + 101
            flowCounter = i2 % 128
        }

        @JvmStatic
        private fun dispatchToHandler(handler: (Any?) -> Unit, value: Any?) {
            // Because 128 is even, the parity of the unreduced sum matches the stored counter:
            // with flowIndex 30, i is 129, flowCounter becomes 1, and the odd test below sees the
            // same parity.
            val i = flowIndex + 99
            flowCounter = i % 128
            handler(value)
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val i1 = flowIndex + 113
            flowCounter = i1 % 128
            if (i1 % 2 != 0) {
                return
            }
            throw ArithmeticException("/ by zero")
        }

        @JvmStatic
        private fun forwardToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowIndex + 51
            flowCounter = i % 128
            handler(value)
            val i2 = flowIndex + 75
            flowCounter = i2 % 128
        }

        @JvmStatic
        private fun passToHandler(handler: (Any?) -> Unit, value: Any?) {
            // This helper steps flowIndex from flowCounter, while others step flowCounter from
            // flowIndex, so consecutive calls keep moving both values through 0 to 127.
            val i = flowCounter + 109
            flowIndex = i % 128
            handler(value)
            val i2 = flowCounter + 47
            flowIndex = i2 % 128
            if (i2 % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun deliverToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 87
            flowIndex = i % 128
            handler(value)
            val i2 = flowIndex + 17
            flowCounter = i2 % 128
        }

        @JvmStatic
        private fun relayToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 45
            flowIndex = i % 128
            handler(value)
            if (i % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun sendToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 113
            flowIndex = i % 128
            handler(value)
            val i2 = flowCounter + 91
            flowIndex = i2 % 128
            if (i2 % 2 != 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun routeToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowIndex + 45
            flowCounter = i % 128
            handler(value)
            if (i % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        private fun feedHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 39
            flowIndex = i % 128
            handler(value)
            val i2 = flowIndex + 17
            flowCounter = i2 % 128
        }

        @JvmStatic
        private fun notifyHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowIndex + 83
            flowCounter = i % 128
            handler(value)
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val i1 = flowCounter + 123
            flowIndex = i1 % 128
        }

        @JvmStatic
        private fun applyHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowIndex + 117
            flowCounter = i % 128
            handler(value)
            val i2 = flowIndex + 121
            flowCounter = i2 % 128
            if (i2 % 2 != 0) {
                return
            }
            throw NullPointerException()
        }

        @JvmStatic
        private fun runHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 67
            flowIndex = i % 128
            handler(value)
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            val i3 = flowIndex + 109
            flowCounter = i3 % 128
            if (i3 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        @JvmStatic
        private fun callHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 107
            flowIndex = i % 128
            handler(value)
            val i2 = flowIndex + 27
            flowCounter = i2 % 128
            if (i2 % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun emitToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowIndex + 113
            flowCounter = i % 128
            handler(value)
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val i1 = flowIndex + 31
            flowCounter = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
        }

        @JvmStatic
        private fun pushToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowIndex + 65
            flowCounter = i % 128
            handler(value)
            val i2 = flowCounter + 105
            flowIndex = i2 % 128
        }

        @JvmStatic
        private fun postToHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 93
            flowIndex = i % 128
            handler(value)
            val i2 = flowCounter + 11
            flowIndex = i2 % 128
            if (i2 % 2 == 0) {
                return
            }
            throw NullPointerException()
        }

        @JvmStatic
        private fun signalHandler(handler: (Any?) -> Unit, value: Any?) {
            val i = flowCounter + 123
            flowIndex = i % 128
            handler(value)
            val i2 = flowIndex + 113
            flowCounter = i2 % 128
        }
    }

    private fun releaseRenderer() {
        // The field is copied to a local so that the type checks and the release call all act on
        // the same object.
        val listener = eventListener
        if (listener != null) {
            val i = flowIndex + 21
            flowCounter = i % 128
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            // An object that is both a Loadable and a PreviewRenderer is released only through the
            // Loadable branch.
            if (listener is Loadable) {
                listener.release()
            } else if (listener is PreviewRenderer) {
                listener.release()
                val i1 = flowIndex + 111
                flowCounter = i1 % 128
            }
        }
    }

    /**
     * Returns the renderer's output cast to RenderOutput, or null when there is no listener or it
     * is neither supported type.
     */
    private fun currentOutput(): RenderOutput? {
        val listener = eventListener
        val output: RenderOutput?
        if (listener != null) {
            val i2 = flowIndex + 67
            flowCounter = i2 % 128
            if (i2 % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            // The getOutput calls in these branches act on two separate types, so each needs its
            // own smart-cast branch even though the code is the same.
            if (listener is Loadable) {
                output = listener.getOutput() as RenderOutput?
            } else if (listener is PreviewRenderer) {
                output = listener.getOutput() as RenderOutput?
            } else {
                output = null
            }
        } else {
            output = null
        }
        val i2 = flowIndex + 43
        flowCounter = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
        return output
    }

    /**
     * Must run after the container has been laid out, because an unmeasured view reports 0 and a 0
     * by 0 size then passes through to previewSize.
     */
    private fun updatePreviewSize() {
        val mode = amt
        var width = 0
        val holder = viewHolder
        // A missing holder or container leaves width at 0, and the same holds for height below.
        if (holder != null) {
            val view: View? = holder.previewContainer
            if (view != null) {
                width = view.width
                val i1 = flowIndex + 79
                flowCounter = i1 % 128
            }
        }
        var height = 0
        val holder2 = viewHolder
        if (holder2 != null) {
            val view: View? = holder2.previewContainer
            if (view != null) {
                val i1 = flowCounter + 115
                flowIndex = i1 % 128
                height = view.height
                if (i1 % 2 != 0) {
                    throw NullPointerException()
                }
            }
        }
        // Case number of the compiled enum switch over the aspect mode
        val caseNumber = WhenMappings.aspectModeCases[mode.ordinal]
        // Case 1 keeps the container size as it is. Cases 2 and 3 keep the height and derive the
        // width, for example height 1440 with ratio 1.5 gives width 960. Cases 4 and 5 keep the
        // width and derive the height, for example width 1080 with ratio 1.5 gives height 1620.
        // Any other case throws.
        val size: android.util.Size
        if (caseNumber == 1) {
            size = android.util.Size(width, height)
        } else {
            val i2 = flowCounter + 39
            flowIndex = i2 % 128
            val fitToHeight = if (i2 % 2 != 0) caseNumber == 2 || caseNumber == 3 else caseNumber == 2 || caseNumber == 3
            if (fitToHeight) {
                // ratio() is nullable and is forced non-null here; the division is done in
                // floating point and the result is truncated toward zero.
                size = android.util.Size((height / mode.ratio()!!).toInt(), height)
            } else {
                if (caseNumber != 4) {
                    val i5 = flowIndex + 11
                    flowCounter = i5 % 128
                    if (caseNumber != 5) {
                        throw NoWhenBranchMatchedException()
                    }
                }
                size = android.util.Size(width, (width * mode.ratio()!!).toInt())
            }
        }
        // Odd sides are rounded up to the next even number, so 1081 becomes 1082, while 0 stays 0.
        val evenWidth = if (size.width % 2 == 0) size.width else size.width + 1
        var evenHeight = size.height
        if (size.height % 2 != 0) {
            val i3 = flowIndex + 29
            flowCounter = i3 % 128
            // Both parity branches add one, so the height is rounded up to even either way.
            if (i3 % 2 == 0) {
                evenHeight++
            } else {
                evenHeight++
            }
        }
        // Stored before the renderer block, because the transform aspect below reads previewSize
        // rather than the local size.
        previewSize = android.util.Size(evenWidth, evenHeight)
        val listener = eventListener
        if (listener != null) {
            // prepareRenderer is called before any setting is pushed to the renderer.
            prepareRenderer()
            val output: RenderOutput?
            if (listener is Loadable) {
                val i3 = flowCounter + 77
                flowIndex = i3 % 128
                // The same frame ratio and wide-preview flag are sent to whichever renderer type
                // is present, and its output is then read to reach the transform.
                listener.setFrameRatio(mode.ratio()!!)
                listener.setWidePreview(com.calmezo.firstlight.features.ImageCapture.Config.useWidePreview())
                output = listener.getOutput() as RenderOutput?
            } else if (listener is PreviewRenderer) {
                listener.setFrameRatio(mode.ratio()!!)
                listener.setWidePreview(com.calmezo.firstlight.features.ImageCapture.Config.useWidePreview())
                output = listener.getOutput() as RenderOutput?
            } else {
                output = null
            }
            var transform: OutputTransform? = null
            if (output != null) {
                val i3 = flowIndex + 13
                flowCounter = i3 % 128
                transform = output.getTransform()
            }
            if (transform != null) {
                // Height over width of the stored even size, for example 1440 / 1080 ≈ 1.333; this
                // is skipped when there is no output or no transform.
                transform.setAspect(previewSize.height.toFloat() / previewSize.width)
            }
        }
        val holder3 = viewHolder
        if (holder3 != null) {
            val aspectFrame = holder3.aspectFrame
            // The aspect frame is set even when there is no listener, as long as a holder exists.
            val previewRatio = mode.previewRatio()
            val factor: Float
            if (com.calmezo.firstlight.features.ImageCapture.Config.useWidePreview()) {
                val i3 = flowCounter + 71
                flowIndex = i3 % 128
                factor = 1.33f
            } else {
                factor = 1.0f
            }
            // With previewRatio 0.75 the frame gets 1 / 0.75 ≈ 1.333 normally, or 1 / (0.75 ×
            // 1.33) ≈ 1.003 when wide preview is on.
            aspectFrame.setAspectRatio(1.0f / (previewRatio * factor))
        }
    }
}
