package o

import android.animation.ValueAnimator
import android.graphics.BlurMaskFilter
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.text.style.MaskFilterSpan
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.CaptureOverlay
import app.CaptureState
import app.CounterObserver
import app.OnPaidEventListener
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.CameraProperties
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.features.FocusFeature
import com.calmezo.firstlight.features.HistogramFeature
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.features.LiveAnalytics
import com.calmezo.firstlight.features.ZoomFeature
import com.calmezo.firstlight.state.LocationState
import com.calmezo.utils.analytics.ImageAnalyzer
import java.util.Locale
import android.telephony.cdma.CdmaCellLocation
import android.animation.Animator
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.ExpandableListView
import com.calmezo.firstlight.features.ImageEffects.Effect
import android.media.AudioTrack
import android.text.Spannable
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.calmezo.firstlight.features.createSpecializedTypeReference
import android.os.SystemClock
import android.text.TextUtils
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.firstlight.features.OrientationFeature
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Camera preview fragment: creates the preview view and subscribes to the camera,
// feature and state sources that drive it.
class CameraPreviewFragment : BaseFragment() {
    /**
     * Fetched in onViewCreated through ViewModelLocator; it takes the renderer to attach and the
     * frame listener while frame analysis is on.
     */
    private lateinit var viewModel: PreviewViewModel
    /**
     * One SurfaceView for the fragment's view, made in onViewCreated; SurfaceRendererListener puts
     * it in the preview layout only while it has no parent, so it is added once even when later
     * renderers reuse it.
     */
    private lateinit var surfaceView: SurfaceView
    /**
     * True from the moment the TextureView's surface texture arrives until it is destroyed. State
     * 2 attaches the renderer only while this is true; otherwise PreviewTextureListener attaches
     * it when the texture arrives, so the attach happens on whichever of the two events comes
     * second.
     */
    private var surfaceAvailable = false
    /**
     * The preview's top margin in whole pixels (the dimension truncated), applied by
     * updatePreviewLayout.
     */
    private var topPx = 0
    /**
     * Set in onCreateView and cleared in onDestroyView. Listener callbacks that may run after the
     * view is gone test this field directly instead of going through binding, which would throw on
     * null.
     */
    private var cameraPreview: CameraPreviewBinding? = null
    /**
     * Replaced in onCreateView by the screen-width size; renderer sizes, the preview's height and
     * the rotation offsets all read it, so the default only holds before the first layout.
     */
    private var previewSize = Size(1080, 1440)
    /**
     * Height over width of the preview: 4/3 as a float. layoutPreviewViews compares the capture
     * ratio against it to decide which side gets the letterbox offset.
     */
    private var aspectRatio = 1.3333334f
    /**
     * The pictures' ratio in force, replaced through setCaptureRatioInternal; only
     * layoutPreviewViews reads it.
     */
    private var captureAspectRatio = ImageCapture.AspectRatio.AR_4_3

    /**
     * Registered on the shared view model's addMenuProvider() data in onViewCreated after any
     * earlier registration of it is removed.
     */
    private val observerBoolean: BooleanStateHolder<Boolean> = ActiveStateObserver()


    /**
     * The binding must be stored before setUpPreviewLayout runs, because binding reads
     * cameraPreview and throws while it is null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        cameraPreview = CameraPreviewBinding.inflate(inflater, container)
        setUpPreviewLayout(binding.previewLayout)
        return binding.root
    }

    /**
     * One animator shared by the show (0 to 1) and hide (1 to 0) runs of the thumbnails; each run
     * clears its listeners and cancels a run in progress first, so only one direction drives the
     * pip at a time.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /**
     * The texture renderers made for this view, recorded as each one sets up; clearPreview
     * releases all but the current one and onDestroyView interrupts their threads.
     */
    private val listeners = ArrayList<CameraTextureRenderer>()
    /**
     * A blur of radius 5 with NORMAL style, shared by every blurred copy of the title that
     * setTitleText builds.
     */
    private val blurSpan = MaskFilterSpan(BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preview view model comes through ViewModelLocator on this fragment, while
        // sharedViewModel goes through ViewModelProvider on the activity, so the latter is one
        // instance for the whole activity.
        viewModel = ViewModelLocator(this).get(PreviewViewModel::class.java)
        surfaceView = SurfaceView(requireContext())

        // The dimension is truncated to an int; updatePreviewLayout later uses it as the preview's
        // top margin.
        topPx = resources.getDimension(2131099808).toInt()

        // Until this listener hears of the texture, surfaceAvailable stays false and state 2
        // defers attaching.
        binding.textureView.surfaceTextureListener = PreviewTextureListener(this)

        // A tap on the preview focuses there; a pinch zooms.
        val gestures = TouchGestureHandler(requireContext(), IntegerHandler())
        // Both the tap handling and the ScaleGestureDetector receive every touch on the preview
        // layout through one listener, so a pinch and a tap share one stream of events.
        binding.previewLayout.setOnTouchListener(ScaleGestureTouchListener(gestures, ScaleGestureDetector(requireContext(), gestures)))

        // These objects follow the fragment's own lifecycle rather than the view's, so they keep
        // running across view recreation; AndroidX's LifecycleRegistry ignores an observer that is
        // already added, so repeating this on a new view registers none twice.
        lifecycle.addObserver(CameraManager)
        lifecycle.addObserver(CameraProperties)
        lifecycle.addObserver(FocusFeature)
        lifecycle.addObserver(ExposureFeature.getArrayClass_3)
        lifecycle.addObserver(ZoomFeature)
        lifecycle.addObserver(ImageAnalyzer)
        lifecycle.addObserver(HistogramFeature)
        lifecycle.addObserver(LiveAnalytics)
        lifecycle.addObserver(ImageCapture)
        lifecycle.addObserver(ImageEffects)
        lifecycle.addObserver(LocationState)

        // State 1 builds a renderer for the current previewSize; state 2 shows the preview and
        // attaches that renderer. Any other value, and null, changes nothing.
        CameraManager.previewState().observe(viewLifecycleOwner) { state ->
            if (state != null) {
                if (state == 1) {
                    // SurfaceViewRenderer draws straight into the shared SurfaceView's surface;
                    // the other path gets a TextureView of its own, which TextureRendererListener
                    // adds to the layout hidden.
                    if (DisplaySettings.useSurfaceView()) {
                        val renderer = SurfaceViewRenderer(
                            requireContext(),
                            Size(previewWidth(), previewHeight()),
                            SurfaceRendererListener(this)
                        )
                        renderer.setSurface(surfaceView.holder.surface)
                        // Replacing previewRenderer does not stop the previous renderer;
                        // clearPreview on state 2 releases every recorded texture renderer that is
                        // not this one.
                        previewRenderer = renderer
                    } else {
                        previewRenderer = CameraTextureRenderer(
                            requireContext(),
                            "CameraTexturePreview",
                            Size(previewWidth(), previewHeight()),
                            TextureRendererListener(this)
                        )
                    }
                    // The new renderer gets the look and zebra stripes in force before its thread
                    // starts, so its first frames already carry them.
                    applyLook()
                    // The getter reads renderThread of the renderer just stored; Thread.start
                    // throws if that thread was already started, so it is called only right after
                    // a renderer is made.
                    rendererThread?.start()
                } else if (state == 2) {
                    // Old renderers go before the current one is attached, so only one renderer's
                    // view stays in the preview layout.
                    clearPreview()
                    showPreview()
                    val renderer = previewRenderer
                    if (renderer != null) {
                        // When the texture is not there yet, attaching waits for
                        // PreviewTextureListener; attachRenderer ignores a second call for the
                        // same renderer, so both paths may call it.
                        if (surfaceAvailable) {
                            attachRenderer(renderer)
                        }
                        // The layout is sized even while attaching waits, so the preview's place
                        // is right when frames start.
                        updatePreviewLayout()
                    }
                    sharedViewModel().containsTypeVariable()
                }
            }
        }

        val info = sharedViewModel()
        // Drop any earlier registration before binding the observer to the view lifecycle.
        info.addMenuProvider().removeObserver(observerBoolean)
        info.addMenuProvider().observe(viewLifecycleOwner, observerBoolean)

        // Any mode other than OFF turns frame analysis on in the camera manager and registers this
        // fragment as the frame listener; OFF turns it off and removes the listener. A null mode
        // is ignored.
        info.PlaybackStateCompat().observe(viewLifecycleOwner) { mode ->
            if (mode != null) {
                val enabled = mode != FrameAnalysis.Mode.OFF
                CameraManager.setFrameAnalysisEnabled(enabled)
                if (enabled) {
                    viewModel.addFrameListener(this as FrameListener)
                } else {
                    viewModel.removeFrameListener()
                }
            }
        }

        // While the shared model's current choice equals Effect.SAMPLE, the second Effect constant
        // is chosen first, then the looks' strip is rebuilt and ImageEffects is switched on or off
        // to match.
        info.getSavedStateRegistry().observe(viewLifecycleOwner) { enabled ->
            if (sharedViewModel().`TypeReference$SpecializedTypeReference`() == ImageEffects.Effect.SAMPLE) {
                sharedViewModel().getArrayClass(ImageEffects.Effect.values()[1])
            }
            refreshEffects()
            if (enabled) {
                if (sharedViewModel().getDefaultViewModelCreationExtras()) {
                    sharedViewModel().equals()
                }
            }
        }

        // A new look name puts the look's program on the renderer and lays the strip out again so
        // the new look sits under its centre.
        ImageEffects.effectName.observe(viewLifecycleOwner) {
            applyLook()
            updateLayout()
        }

        val analytics = LiveAnalytics

        // Turning aids on keeps an existing overlay so its settings survive repeated true values;
        // turning them off drops it, after which every aid observer below does nothing, since each
        // reaches the overlay through a null-safe call.
        LiveAnalytics.enabledData().observe(viewLifecycleOwner) { enabled ->
            if (enabled != null) {
                if (enabled) {
                    showAnalytics()
                } else {
                    hideAnalytics()
                }
                // The zebra stripes that applyLook adds come from the overlay, so the look is
                // reapplied after the overlay appears or goes.
                applyLook()
            }
        }

        LiveAnalytics.spotPositionData().observe(viewLifecycleOwner) { point ->
            // Mirror the point horizontally for the front camera.
            // The emitted point is the metering point itself: the spot meter takes the mirror.
            if (CameraManager.isFrontFacing()) {
                // Only x is mirrored, on the 0 to 1 scale: a point at x 0.25 is placed at 0.75,
                // while y stays as given.
                analyticsRenderer?.spotMeter()?.position?.set(1f - point.x, point.y)
            } else {
                analyticsRenderer?.spotMeter()?.position?.set(point)
            }
        }

        // The band count drives only whether bands run; the count and size applied below come from
        // analytics.bandCount(), not from the observed value.
        LiveAnalytics.bandCountData().observe(viewLifecycleOwner) { count ->
            val renderer = analyticsRenderer
            if (renderer != null) {
                if (count > 0) {
                    // Bands start from count 0 and size 1 before analytics starts them again.
                    resetOverlay()
                    analytics.startBands()
                } else {
                    analytics.stopBands()
                }
                renderer.contourBands()?.threshold = analytics.bandThreshold()
                renderer.contourBands()?.let { bands ->
                    val steps = analytics.bandCount()
                    // Bands split the range into count plus one parts: a count of 4 gives size 1/5
                    // = 0.2, and a count of 0 gives 1.
                    bands.bandSize = 1f / (steps + 1f)
                    bands.bandCount = steps
                }
            }
        }

        // AnalyticsModeHandler enables the overlay's layers by mode and reapplies the look; it
        // does nothing while aids are off.
        LiveAnalytics.modeData().observe(viewLifecycleOwner, AnalyticsModeHandler(analytics, this))

        LiveAnalytics.highlightColorData().observe(viewLifecycleOwner) { color ->
            if (color != null) {
                analyticsRenderer?.let { renderer ->
                    renderer.highlightLayer().enabled = LiveAnalytics.modeData().value == LiveAnalytics.Mode.HIGHLIGHTS && color != LiveAnalytics.OverlayColor.NONE
                    renderer.highlightStyle().color = color.colorValue()
                    applyLook()
                }
            }
        }

        LiveAnalytics.lowColorData().observe(viewLifecycleOwner) { color ->
            if (color != null) {
                // The colour applies only while the overlay exists; turning aids on later builds a
                // new overlay that does not receive the earlier colour.
                analyticsRenderer?.falseColorStyle()?.lowColor = color.colorValue()
            }
        }

        LiveAnalytics.highColorData().observe(viewLifecycleOwner) { color ->
            if (color != null) {
                analyticsRenderer?.falseColorStyle()?.highColor = color.colorValue()
            }
        }

        LiveAnalytics.highlightAmountData().observe(viewLifecycleOwner) { amount ->
            if (amount != null) {
                analyticsRenderer?.highlightStyle()?.amount = amount
                applyLook()
            }
        }

        // Opacity sets both the false colour's opacity and its blend; with bands running their
        // threshold moves the other way, so an opacity of 0.3 gives a threshold of 0.7.
        LiveAnalytics.opacityData().observe(viewLifecycleOwner) { opacity ->
            if (opacity != null) {
                analyticsRenderer?.let { renderer ->
                    renderer.falseColorStyle().opacity = opacity
                    renderer.falseColorStyle().blend = opacity
                    if (analytics.bandCount() > 0) {
                        renderer.contourBands()?.threshold = 1f - opacity
                    }
                }
            }
        }

        LiveAnalytics.highlightLevelData().observe(viewLifecycleOwner) { level ->
            analyticsRenderer?.highlightStyle()?.let { style ->
                style.level = level!!
                style.scale = 1f
                applyLook()
            }
        }

        LiveAnalytics.lowThresholdData().observe(viewLifecycleOwner) { threshold ->
            analyticsRenderer?.falseColorStyle()?.lowThreshold = threshold!!
        }

        LiveAnalytics.highThresholdData().observe(viewLifecycleOwner) { threshold ->
            analyticsRenderer?.falseColorStyle()?.highThreshold = threshold!!
        }

        // The counter observer writes to an overlay on the root view and is called as a function
        // for each counter value.
        val counter = CounterObserver(ImageCapture, CaptureOverlay(binding.root))
        ImageCapture.counterData().observe(viewLifecycleOwner) { counter(it) }

        // The capture handlers are bound after the analytics observers so they follow this view's
        // lifecycle owner too.
        bindCaptureHandlers()

        // Earlier observers of this owner are removed before observing, so repeating this block on
        // the same view does not stack observers.
        HistogramFeature.visibility().removeObservers(viewLifecycleOwner)
        HistogramFeature.visibility().observe(viewLifecycleOwner) { visible ->
            showHistogram(visible)
        }
        (binding.histogram as HistogramTextureView).surfaceTextureListener = HistogramTextureListener(binding.histogram as HistogramTextureView)

        // Any display setting change resets the contour bands to count 0 and size 1; the bands
        // restart only when the band count changes again.
        DisplaySettings.changes().removeObservers(viewLifecycleOwner)
        DisplaySettings.changes().observe(viewLifecycleOwner) {
            resetOverlay()
        }
    }

    /**
     * Throws NullPointerException before onCreateView and after onDestroyView; callbacks that can
     * fire outside that window read cameraPreview instead.
     */
    private val binding: CameraPreviewBinding
        get() = cameraPreview!!

    /** What draws the camera's frames on the screen, made when the camera opens. */
    var previewRenderer: BaseRenderer? = null
        private set

    /**
     * Read anew on each call from whatever renderer is current, so it is null until state 1 first
     * builds one.
     */
    private val rendererThread: Thread?
        get() = previewRenderer?.renderThread

    /** The exposure aids' settings while they show. */
    var analyticsRenderer: AnalyticsOverlay? = null
        private set

    /**
     * The texture renderers' threads are interrupted and the references cleared, so the destroyed
     * view and its renderer are not held; a new view starts with an empty list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        listeners.forEach { it.renderThread.interrupt() }
        listeners.clear()
        previewRenderer = null
        cameraPreview = null
    }

    /** The preview takes the screen's width and the height of the 4:3 picture at that width. */
    private fun setUpPreviewLayout(layout: View) {
        val width = screenSize().width
        // The height is the width times 4/3, truncated: a width of 1080 gives 1080 × 1.3333334 =
        // 1440.00007, so 1440.
        previewSize = Size(width, (width * aspectRatio).toInt())
        // The height is written into the existing layout params, so the preview view must already
        // have params from its inflation.
        layout.layoutParams = layout.layoutParams.apply { height = previewSize.height }
    }

    private fun previewWidth(): Int = previewSize.width

    private fun previewHeight(): Int = previewSize.height

    /** Drops the renderers of earlier previews, and their views. */
    private fun clearPreview() {
        // filter makes a copy, so removing from listeners inside the loop does not disturb the
        // iteration; the identity test keeps the current renderer.
        listeners.filter { it !== previewRenderer }.forEach {
            // Each old renderer is released, its thread interrupted, then its TextureView taken
            // out of the layout and its entry dropped.
            it.release()
            it.renderThread.interrupt()
            binding.previewLayout.removeView(it.textureView)
            listeners.remove(it)
        }
    }

    private fun showPreview() {
        binding.previewLayout.visibility = View.VISIBLE
    }

    /** The preview below the top controls, at the size of its picture. */
    private fun updatePreviewLayout() {
        // The preview layout's params are cast to margin params, so its parent must give it params
        // of that kind.
        val params = binding.previewLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topPx
        params.height = previewHeight()
        binding.previewLayout.layoutParams = params
    }

    /** The looks that the strip offers, in its order: all but the sample. */
    private fun getReferences(): Array<ImageEffects.Effect> =
        ImageEffects.Effect.values().filter { it != ImageEffects.Effect.SAMPLE }.toTypedArray()

    private fun getEffectController(): SharedCameraViewModel = sharedViewModel()

    /** The state that the screen's controls share, whose members the pieces look up by name. */
    private fun getViewModel(): SharedCameraViewModel = sharedViewModel()

    /**
     * requireActivity throws while the fragment is detached; otherwise ViewModelProvider returns
     * the activity's one SharedCameraViewModel, creating it on first use.
     */
    private fun sharedViewModel(): SharedCameraViewModel =
        ViewModelProvider(requireActivity()).get(SharedCameraViewModel::class.java)

    /**
     * The looks' strip is built again once its frame has its width (the labels' padding centres them
     * on it), and the looks apply while they are on.
     */
    private fun refreshEffects() {
        // doOnLayout runs at once when the frame is already laid out and otherwise after its next
        // layout, so the padding below reads a real width.
        binding.effectFrame.doOnLayout { buildEffectButtons() }
        // A null value counts as off, because only true compares equal.
        ImageEffects.setEnabled(sharedViewModel().getSavedStateRegistry().value == true)
    }

    /** The preview's renderer draws with the program of the look in force, and the highlights' stripes while they show. */
    private fun applyLook() {
        // Zebras count only while their layer is enabled; a hidden overlay or a disabled layer
        // leaves the plain look.
        val zebras = analyticsRenderer?.zebraStripes()?.takeIf { it.enabled }
        val look = ImageEffects.program(requireContext(), previewSize)
        // Without zebras the look goes as it is, possibly null; with zebras they are appended to
        // the look's filter chain, or to a new base program when there is no look, and the filters
        // are rebuilt.
        previewRenderer?.setEffect(if (zebras == null) look else (look ?: OnPaidEventListener(requireContext(), previewSize)).apply {
            filterChain().add(zebras)
            updateFilters()
        })
    }

    /**
     * Builds one fixed-width label per offered look in getReferences order, pads the strip so its
     * ends can reach the frame's centre, and wires the scroller so a selected index chooses the
     * look at that index of the same array.
     */
    private fun buildEffectButtons() {
        val references = getReferences()
        binding.effectLabels.apply {
            // Labels of an earlier build are removed first, so repeated layouts do not duplicate
            // them.
            this.removeAllViews()
            references.forEach {
                val button = EffectLabelView(requireContext()).apply {
                    this.setTextAppearance(2131951913)
                    // Every label has the same width, which the padding below also uses, so label
                    // n starts at n widths from the padding.
                    this.layoutParams =
                        LinearLayout.LayoutParams(
                            this.resources.getDimension(2131099804).toInt(),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { this.gravity = Gravity.CENTER_VERTICAL }
                    this.text = when (it) {
                        ImageEffects.Effect.F_JPG -> "B&W"
                        ImageEffects.Effect.F_RAW -> "C-41"
                        else -> it.name.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else "$it" }
                    }
                    this.gravity = Gravity.CENTER
                }
                this.addView(button)
            }
            // Side padding that centres the first and last label in the frame.
            this.setPadding(
                (((binding.effectFrame.width - this.resources.getDimension(2131099804)) / 2) -
                        this.resources.getDimension(2131099803)).toInt(),
                0,
                (((binding.effectFrame.width - this.resources.getDimension(2131099804)) / 2) -
                        this.resources.getDimension(2131099803)).toInt(),
                0
            )
        }

        binding.effectScroller.apply {
            // Over-scroll positions go to the shared model's TypeReference; selections index into
            // references, so index 0 is the first look that is not SAMPLE.
            this.onItemOverScrolled = { getEffectController().TypeReference(it) }
            this.onItemSelected = { getEffectController().getArrayClass(references[it]) }
            // The layout listener gets the same references array, so it places the look in force
            // using the indices that selection uses.
            this.addOnLayoutChangeListener(EffectScrollerListeners.Layout.Listener(this, references, this@CameraPreviewFragment))
        }
    }

    private fun showAnalytics() {
        // Made only when absent; the overlay starts with its own defaults and takes new values
        // only as the aid observers receive them.
        if (analyticsRenderer == null) analyticsRenderer = AnalyticsOverlay()
    }

    private fun hideAnalytics() {
        analyticsRenderer = null
    }

    /** The contour bands start over. */
    private fun resetOverlay() {
        // A reset overlay draws no bands until the band count observer sets them again.
        analyticsRenderer?.contourBands()?.apply {
            bandCount = 0
            bandSize = 1f
        }
    }

    private fun showHistogram(visible: Boolean) {
        binding.histogram.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The renderer that the preview's frames go to; the frames' receiver takes each one once. */
    private var attachedRenderer: BaseRenderer? = null

    private fun attachRenderer(renderer: BaseRenderer) {
        // Identity, not equality, decides; a new renderer is always passed on.
        if (attachedRenderer === renderer) return
        attachedRenderer = renderer
        viewModel.attachRenderer(renderer)
    }

    /** Attaching a renderer waits for the screen's texture. */
    private class PreviewTextureListener(private val fragment: CameraPreviewFragment) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // The flag is set before attaching so that a state 2 arriving later also attaches,
            // which attachRenderer then ignores if this call already did it.
            fragment.surfaceAvailable = true
            fragment.previewRenderer?.let { fragment.attachRenderer(it) }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // Returning true lets the TextureView release its SurfaceTexture itself; nothing may
            // draw into it afterwards.
            fragment.surfaceAvailable = false
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }

    /** The histogram's view draws on its texture while it has one. */
    private class HistogramTextureListener(private val view: HistogramTextureView) : TextureView.SurfaceTextureListener {
        /**
         * Drawing starts at the size the texture arrives with, and sizes it later takes go to
         * resizeSurface.
         */
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = view.startRendering(surface, width, height)

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = HistogramTextureView.resizeSurface(surface, width, height)

        /**
         * stopRendering's answer goes back as the release decision: true lets the TextureView
         * release the texture.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = view.stopRendering()

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }

    /** A texture renderer's view goes into the preview, hidden until its first frame is drawn. */
    private class TextureRendererListener(private val fragment: CameraPreviewFragment) : EglTextureRenderer.FrameListener {
        override fun onSetup(renderer: EglTextureRenderer, textureView: TextureView) {
            // A renderer that sets up after the view is destroyed is ignored and not recorded.
            val view = fragment.cameraPreview ?: return
            // The cast means only CameraTextureRenderer instances may reach this listener.
            fragment.listeners.add(renderer as CameraTextureRenderer)
            // Transparent until onDraw so the layout does not show a blank texture before the
            // first frame.
            textureView.alpha = 0f
            view.previewLayout.addView(textureView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        override fun onDraw(textureView: TextureView) {
            // The alpha change is posted, so it runs on the view's UI thread whichever thread
            // reports the draw.
            textureView.post { textureView.alpha = 1f }
        }
    }

    /** The SurfaceView joins the preview and tells its renderer of its surface; once the renderer draws, the preview is laid out for it. */
    private class SurfaceRendererListener(private val fragment: CameraPreviewFragment) : SurfaceRenderer.Host {
        override fun attachCallback(callback: SurfaceHolder.Callback) {
            val view = fragment.cameraPreview ?: return
            // The SurfaceView is shared across renderers, so it joins the layout only while it has
            // no parent; adding a view that has a parent would throw.
            if (fragment.surfaceView.parent == null) {
                view.previewLayout.addView(fragment.surfaceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            // Each call adds one more callback to the holder; earlier callbacks stay registered.
            fragment.surfaceView.holder.addCallback(callback)
        }

        override fun onSurfaceReady() {
            // The layout runs later on the UI thread, so the view may be gone by then; the check
            // skips it in that case.
            fragment.surfaceView.post { if (fragment.cameraPreview != null) fragment.updatePreviewLayout() }
        }
    }

    /** Each aid mode shows its own layer of the overlay. */
    private class AnalyticsModeHandler(private val analytics: LiveAnalytics, private val fragment: CameraPreviewFragment) : Observer<LiveAnalytics.Mode> {
        override fun onChanged(value: LiveAnalytics.Mode) {
            // Nothing happens while aids are off; a mode chosen then applies only when a later
            // change arrives with the overlay present.
            val overlay = fragment.analyticsRenderer ?: return
            // False colour shows only in FALSE_COLOR mode, so switching modes turns the other
            // layer off.
            overlay.falseColorLayer().enabled = value == LiveAnalytics.Mode.FALSE_COLOR
            overlay.highlightLayer().enabled = value == LiveAnalytics.Mode.HIGHLIGHTS && analytics.highlightColorData().value != LiveAnalytics.OverlayColor.NONE
            fragment.applyLook()
        }
    }

    // Moved from o/ControllerHost.kt: the host's own state and the observers of its other version.
    private var listener: HostListener? = null

    private var index: Int = 0

    private val loadList: ArrayList<HostItem> = ArrayList()

    private var ratioList: ArrayList<RatioOption> = ArrayList()

    private var session: HostSession? = null

    private var url: ControllerHandle? = null

    private var isPreviewActive: Boolean = false;

    private var isEnabled: Boolean = false

    private val cameraStateObserver = ValueObserver<CameraStatus.State> { updateLayout() }

    private val effectTypeLayoutObserver = ValueObserver<ImageEffects.EffectType> { updateLayout() }

    private val activeObserver = ValueObserver<Boolean> { updateLayout() }

    private val labelObserver = ValueObserver<String> { updateLayout() }

    private val effectVariantObserver = ValueObserver<ImageEffects.EffectVariant> { updateLayout() }

    private val effectSettingObserver = ValueObserver<ImageEffects.EffectSetting> { updateLayout() }

    /**
     * Keeps the screen's capture ratio and relays the layout whenever the ratio source changes.
     */
    private val captureRatioObserver = ValueObserver<ImageCapture.AspectRatio> { ratio -> ratio.setCaptureRatioInternal() }

    private val visibleObserver = ValueObserver<Boolean> { updateLayout() }

    /**
     * Only the enabled flag and the views' touch state change here; the layout is not redone.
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
        // The ratio is stored before the layout is redone, so the layout pass already reads it.
        captureAspectRatio = this
        updateLayout()
    }

    /**
     * The screen's views follow the state of the camera, the looks and the capture: the preview's
     * place, and the looks' strip, whose layout puts the look in force under its centre.
     */
    private fun updateLayout() {
        // Observers and the configuration listener can call this while no view exists, so the
        // views are touched only while the binding is present.
        if (cameraPreview != null) {
            updatePreviewLayout()
            // The scroller's layout listener runs on this request and recentres the look in force.
            binding.effectScroller.requestLayout()
        }
    }

    /** The screen's controls take touches only while [enabled] (not while a picture is being taken). */
    private fun setEnabledState(enabled: Boolean) {
        // The flag is kept even without views; views existing at the time take it at once.
        isEnabled = enabled
        cameraPreview?.let {
            it.effectScroller.isEnabled = enabled
            it.previewLayout.isEnabled = enabled
        }
    }

    // Moved from o/ControllerHost.6.kt: the observers of the capture's state.
    private val captureHandler = CaptureHandler(this)
    private val starter = Starter(this)
    private val booleanHandler = BooleanHandler(this)
    private val imageCaptureHandler = ImageCaptureHandler(this)
    private val flagHandler = FlagHandler()
    private val booleanStateHolder = BooleanStateHolder()
    private val captureSettingHandler = CaptureSettingHandler(this)
    private val optionalFlagHandler = OptionalFlagHandler()

    private var viewUpdater: ViewUpdater? = null

    private var flagged = false

    /**
     * Each handler is removed before it is observed again, because LiveData throws
     * IllegalArgumentException when one observer is added with a second lifecycle owner, and every
     * new view brings a new viewLifecycleOwner.
     */
    private fun bindCaptureHandlers() {
        ImageCapture.apply {
            captureData().removeObserver(captureHandler)
            startData().removeObserver(starter)
            toggleData().removeObserver(booleanHandler)
            imageCaptureData().removeObserver(imageCaptureHandler)
            flagData().removeObserver(flagHandler)
            stateData().removeObserver(booleanStateHolder)
            captureSettingData().removeObserver(captureSettingHandler)
            // The optional flag handler is removed even when the flag is not supported, which does
            // nothing if it was never added.
            optionalFlagData().removeObserver(optionalFlagHandler)

            captureData().observe(viewLifecycleOwner, captureHandler)
            startData().observe(viewLifecycleOwner, starter)
            toggleData().observe(viewLifecycleOwner, booleanHandler)
            imageCaptureData().observe(viewLifecycleOwner, imageCaptureHandler)
            flagData().observe(viewLifecycleOwner, flagHandler)
            stateData().observe(viewLifecycleOwner, booleanStateHolder)
            captureSettingData().observe(viewLifecycleOwner, captureSettingHandler)
            // Only observed when supported.
            if (isOptionalFlagSupported()) optionalFlagData().observe(viewLifecycleOwner, optionalFlagHandler)
        }
    }

    /** The self-timer's and the flash's settings: the screen shows them through the views that they bind, none here. */
    private class FlagHandler : BooleanStateHolder<Boolean> {
        override fun onChanged(value: Boolean) = Unit
    }

    private class OptionalFlagHandler : BooleanStateHolder<ImageCapture.FlashMode> {
        override fun onChanged(value: ImageCapture.FlashMode) = Unit
    }

    /** The pictures' aspect ratio becomes the screen's, and the preview's frame shows it. */
    private class CaptureSettingHandler(private val host: CameraPreviewFragment) : BooleanStateHolder<ImageCapture.AspectRatio> {
        /**
         * The ratio goes through updateAspectRatio, which stores it and sets the preview frame's
         * ratio from it.
         */
        override fun onChanged(value: ImageCapture.AspectRatio) = host.updateAspectRatio(host, value)
    }

    // Moved from o/ControllerHost.5.kt: the capture's toggle goes to the controller's listener.
    private var mediaControllerListener: ControllerListener? = null

    /**
     * Only toggle and switch listeners receive the value, taken as non-null; no listener, or a
     * listener of another kind, leaves the value unused.
     */
    private fun toggleListener(host: ControllerHost, b: Boolean?) {
        val listener = host.mediaControllerListener ?: return
        when (listener) {
            is ToggleControllerListener -> listener.setToggled(b!!)
            is SwitchControllerListener -> listener.setSwitched(b!!)
        }
    }

    /**
     * The mode is passed to a view model method found by name on a class from ClassTable; an
     * exception thrown inside it arrives wrapped, and its cause is rethrown so the caller sees the
     * original.
     */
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


    // Moved from o/ControllerHost.5.kt: the sources of the looks' controls and the pictures' aspect ratio.
    private lateinit var mediaSessionToken: SessionItemProvider
    private var specializedReferences: ArrayList<CameraHolder> = ArrayList()

    private val playbackTypeObserver = ComponentCallback(this)
    private val queueObserver = SecondaryModeObserver(this)
    private val boolObserver = ReleaseCloser(this)
    private val stringObserver = StringComponentHandler(this)
    private val effectTypeObserver = EffectHandler(this)
    private val effectRefObserver = EffectSettingObserver(this)
    private val hashObserver = CaptureStateObserver(this)

    /**
     * The looks are refreshed before the provider's items go to ImageCapture, so the list reflects
     * the refreshed looks; mediaSessionToken must be set first or access throws.
     */
    private fun refreshMediaList(host: ControllerHost) {
        ImageEffects.refresh()
        val getArrayClass1 = ImageCapture
        val list = host.mediaSessionToken.getItems()
        getArrayClass1.setItems(list)
    }

    /**
     * Two live data sources are fetched reflectively from the shared view model, then four
     * ImageEffects sources; each observer is first passed to createSpecializedTypeReference on its
     * source and then observed with the view's lifecycle owner.
     */
    private fun observeSources() {
        // The view model's live data getters are resolved reflectively.
        val info = getViewModel()
        val data = try {
            (ClassTable.lookup((ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
                KeyEvent.keyCodeFromString("") + 18) as Class<*>)
                .getMethod("MediaBrowserCompat\$CustomActionResultReceiver").invoke(info) as LiveData<*>
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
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
        // playbackTypeObserver observes this source under the view's owner, following the
        // createSpecializedTypeReference call made for the first source.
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
        // The look's on state, name, group and option reach boolObserver, stringObserver,
        // effectTypeObserver and effectRefObserver, which relay to the overlay refresh, the title
        // and the two tab strips.
        ImageEffects.getEnabledState().createSpecializedTypeReference(boolObserver)
        ImageEffects.getSelectedName().createSpecializedTypeReference(stringObserver)
        ImageEffects.getEffectMode().createSpecializedTypeReference(effectTypeObserver)
        ImageEffects.getEffectSetting().createSpecializedTypeReference(effectRefObserver)
        ImageEffects.getEnabledState().observe(getViewLifecycleOwner(), boolObserver)
        ImageEffects.getSelectedName().observe(getViewLifecycleOwner(), stringObserver)
        ImageEffects.getEffectMode().observe(getViewLifecycleOwner(), effectTypeObserver)
        ImageEffects.getEffectSetting().observe(getViewLifecycleOwner(), effectRefObserver)
    }

    private fun updateAspectRatio(host: ControllerHost, reference: ImageCapture.AspectRatio) {
        host.applyAspectRatio(reference)
        // The frame's ratio is the inverse of the capture ratio, widened by 1.33 with stretch on:
        // a ratio of 1.5 gives 1 / 1.5 ≈ 0.667 without stretch and 1 / 1.995 ≈ 0.501 with it.
        host.requireBinding().previewFrame.aspectRatio = 1.0F / (reference.ratio() * if (ImageCapture.isStretchEnabled()) 1.33F else 1.0F)
    }

    private fun addConfigurationListener(host: ControllerHost) {
        host.addOnConfigurationChangedListener()
    }

    private fun notifyCameraManager(b: Boolean?) {
        // The value is taken as non-null; true selects FAST processing and false OFF.
        CameraManager.setProcessingMode(if (b!!) ProcessingMode.FAST else ProcessingMode.OFF)
    }

    private fun notifyFocusMode(b: Boolean?) {
        CameraManager.setEnhancementMode(if (b!!) EnhancementMode.FAST else EnhancementMode.OFF)
    }

    private fun toggleRawType(b: Boolean?) {
        // The scene toggle is applied only in the scene control mode, while the general toggle is
        // applied in every mode, after it.
        if (CaptureSettings.getMode() == CaptureSettings.Mode.CONTROL_SCENE_MODE) {
            CameraManager.applySceneToggle(b!!)
        }
        CameraManager.applyToggle(b!!)
    }

    /** The looks' controls follow the state that they share: its panel, its preset, its option. */
    private class ComponentCallback(private val host: ControllerHost) : isAEIsoPrioritySupported<Any?> {
        /**
         * The value is cast to a nullable Panel, so a value of another type throws
         * ClassCastException; null reaches updateViewsForType, which ignores it.
         */
        override fun getArrayClass(obj: Any?) = updateViewsForType(host, obj as ControllerState.Panel?)
    }

    private class SecondaryModeObserver(private val host: ControllerHost) : isAEIsoPrioritySupported<Any?> {
        /**
         * A null preset reaches applyClickReferences, which ignores it.
         */
        override fun getArrayClass(obj: Any?) = applyClickReferences(host, obj as ImageEffects.Preset?)
    }

    private class EffectSettingObserver(private val host: ControllerHost) : StateObserver<ImageEffects.Option> {
        override fun onChanged(value: ImageEffects.Option) = selectTab(host, value)
    }

    /** The capture's state lays the screen out again. */
    private class CaptureStateObserver(private val host: ControllerHost) : isAEIsoPrioritySupported<CaptureState> {
        /**
         * The state's value is not read; each change only relays out the screen.
         */
        override fun getArrayClass(obj: Any?) = host.updateLayout()
    }

    /** Whether the looks' session is available: the screen shows it through its views, none here. */
    private class AvailabilityObserver : StateObserver<Boolean> {
        override fun onChanged(value: Boolean) = Unit
    }

    private fun requireBinding(): CameraPreviewBinding = binding

    private fun requireViews(): CameraPreviewBinding = binding

    private fun viewModel(): SharedCameraViewModel = getViewModel()

    /** The screen is laid out again as the activity's configuration changes. */
    private fun addOnConfigurationChangedListener() {
        // The listener is added to the activity and runs on each configuration change;
        // updateLayout does nothing while no view exists.
        requireActivity().addOnConfigurationChangedListener { updateLayout() }
    }

    /** The pictures' aspect ratio in force (ImageCapture's). */
    private fun applyAspectRatio(ratio: ImageCapture.AspectRatio) = ratio.setCaptureRatioInternal()

    // Moved from o/ControllerHost.4.kt: the presets' slots and the looks' title and tabs.
    private val slots = ArrayList<EffectSlot>()

    private var pinnedLoad: PinnedLoad? = null

    private var titleId = 0

    private val availableHolder: StateObserver<Boolean> = AvailabilityObserver()

    /**
     * When true, the next tab selection collapses the title first.
     */
    private var pendingHide = false

    private fun overlayController(): ViewUpdater? = viewUpdater

    private fun notifySlotsChanged() = slots.forEach { it.refresh() }

    /** The title shows in full until it is hidden. */
    private fun expandTitle() {
        // Expanding and showing the title are paired; applyPendingHide undoes both.
        binding.titleState.expand()
        binding.titleText.visibility = View.VISIBLE
    }

    private fun applyPendingHide() {
        // The flag is cleared first so the hide runs once per request.
        pendingHide = false
        binding.titleState.collapse()
        binding.titleText.visibility = View.GONE
    }

    // Moved from o/ControllerHost.7.kt: the looks' groups and their session.
    private var initialized = false

    // Effects that can be offered; the first one is left out when the controller state reports it.
    private fun availableEffects(): Array<ImageEffects.EffectType> {
        val seed = branchState + 53
        branchSeed = seed % 128
        val effects: Array<ImageEffects.EffectType>
        if (seed % 2 == 0) {
            val allEffects = ImageEffects.EffectType.values()
            val state = getControllerState()
            val skipped: Int = try {
                if ((ClassDecoder.decode(
                        View.combineMeasuredStates(0, 0).toChar(),
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 18
                    ) as Class<*>).getMethod("getViewModelStore").invoke(state) as Boolean
                ) 1 else 0
            } catch (e: Throwable) {
                // Reflection wraps the real failure; rethrow its cause when there is one.
                throw e.cause ?: e
            }
            // The reflected check decides whether the first EffectType is dropped: with four
            // constants and a true result, copyOfRange(1, 4) keeps the last three; with false it
            // keeps all four.
            effects = allEffects.copyOfRange(skipped, allEffects.size)
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 57 / 0
        } else {
            val allEffects = ImageEffects.EffectType.values()
            val state = getControllerState()
            val skipped: Int = try {
                if ((ClassDecoder.decode(
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        ViewConfiguration.getKeyRepeatTimeout() shr 16,
                        18 - KeyEvent.keyCodeFromString("")
                    ) as Class<*>).getMethod("getViewModelStore").invoke(state) as Boolean
                ) 1 else 0
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            effects = allEffects.copyOfRange(skipped, allEffects.size)
        }
        return effects
    }

    // Runs the one-time setup once the controller state reports it is ready.
    private fun initializeIfReady() {
        val seed = branchSeed + 117
        branchState = seed % 128
        val state = getControllerState()
        val ready: Boolean = try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassDecoder.decode(
                TextUtils.indexOf("", "", 0, 0).toChar(),
                ViewConfiguration.getJumpTapTimeout() shr 16,
                19 - zoomControlsTimeout.compareTo(0L)
            ) as Class<*>).getMethod("getDefaultViewModelCreationExtras").invoke(state) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The initialized flag makes the session's setup run once per ready period; resetSession
        // clears it, so the next ready state runs prepare and start again.
        if (ready) {
            val readySeed = branchState + 9
            branchSeed = readySeed % 128
            if (!initialized) {
                val setupSeed = branchSeed + 47
                branchState = setupSeed % 128
                initialized = true
                // The strip is rebuilt before the session counts as active.
                prepareSession()
                startSession()
                val doneSeed = branchState + 105
                branchSeed = doneSeed % 128
            }
        }
    }

    // Resets the session while the controller state is not ready.
    private fun refreshIfNotReady() {
        val state = getControllerState()
        val ready: Boolean = try {
            (ClassDecoder.decode(
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 1,
                18 - KeyEvent.keyCodeFromString("")
            ) as Class<*>).getMethod("getDefaultViewModelCreationExtras").invoke(state) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (!ready) {
            val resetSeed = branchState + 113
            branchSeed = resetSeed % 128
            if (resetSeed % 2 != 0) {
                resetSession()
            } else {
                resetSession()
                @Suppress("UNUSED_VARIABLE")
                val length = (null as Array<Any>?)!!.size
            }
        }
        val doneSeed = branchState + 87
        branchSeed = doneSeed % 128
    }

    /** The state that the looks' controls read through their lookups: the shared view model. */
    private fun getControllerState(): SharedCameraViewModel = getViewModel()

    /** The looks' session: the strip of the looks in force is built again. */
    private fun prepareSession() {
        // Building waits for the frame's layout, since the strip's padding is computed from the
        // frame's width.
        binding.effectFrame.doOnLayout { rebuildItems() }
    }

    private fun startSession() {
        isPreviewActive = true
    }

    private fun resetSession() {
        isPreviewActive = false
        // Clearing initialized lets initializeIfReady set the session up again later.
        initialized = false
    }

    // Moved from o/ControllerHost.8.kt: the looks of a category on the looks' strip.
    private var interscrollerAd: InterscrollerAd? = null
    private var horizontalMargin = 0
    /**
     * Kept in step with the labels in effectLabels: entry n is the look of label n, and index 0 is
     * always the none look added first.
     */
    private val items = ArrayList<EffectItem>()
    private val hostHolder: StateHolder<ImageCapture.HostState> = HostStateHolder(this)

    // Forwards the over-scrolled position to the view model through a reflectively resolved method
    private fun onItemOverScrolled(index: Number) {
        val viewModel = getViewModel()
        try {
            (ClassResolver.resolve((ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                TextUtils.getOffsetAfter("", 0), 18 - View.MeasureSpec.getSize(0)) as Class<*>)
                .getMethod("TypeReference", Int::class.javaPrimitiveType).invoke(viewModel, index.toInt())
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    private fun onItemSelected(id: Number) {
        val index = id.toInt()
        // An index outside the items, or any index while the list is empty, is ignored rather than
        // thrown.
        if (items.size > 0 && index >= 0 && index < items.size) {
            // The effect is taken as non-null and is chosen by its id.
            ImageEffects.select(items[index].effect!!.id)
        }
    }

    /**
     * Empties items and labels together, adds the none look first, then the looks of the sample
     * list or of the current category, and finally takes over the scroller's callbacks so indices
     * map into items.
     */
    private fun rebuildItems() {
        if (items.size > 0) {
            addItemOnClick()
        }

        val effectsLayout: LinearLayout = binding.effectLabels
        effectsLayout.removeAllViews()
        // Side padding that centers an item of width horizontalMargin inside the container
        val padding = ((binding.effectFrame.width - horizontalMargin) / 2 - effectsLayout.resources.getDimension(2131099806)).toInt()
        effectsLayout.setPadding(padding, 0, padding, 0)
        // The none look is always index 0, so a selection at the start of the strip clears the
        // look.
        items.add(createItem(Effect.none()))

        // View model methods are resolved reflectively; the cause of a failed call is rethrown
        val viewModel = getViewModel()
        val category = try {
            (ClassResolver.resolve((ViewConfiguration.getTouchSlop() shr 8).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 1, 18 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>)
                .getMethod("TypeReference\$SpecializedTypeReference").invoke(viewModel)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        if (category == ImageEffects.Category.SAMPLE) {
            val sampleViewModel = getViewModel()
            val data = try {
                (ClassResolver.resolve((ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    android.os.Process.myPid() shr 22, 18 - TextUtils.indexOf("", "", 0, 0)) as Class<*>)
                    .getMethod("MediaSessionCompat\$QueueItem").invoke(sampleViewModel) as LiveData<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A null list adds only the none look; each entry must be a String id or the cast
            // throws.
            val ids = data.value as ArrayList<*>?
            if (ids != null) {
                for (effectId in ids) {
                    val effect = EffectRegistry.fromId(effectId as String)
                    // The none look from the list is skipped, so it appears only once, at index 0.
                    if (effect != Effect.none()) {
                        items.add(createItem(effect))
                    }
                }
            }
        } else {
            val categoryViewModel = getViewModel()
            val selectedCategory = try {
                (ClassResolver.resolve((android.os.Process.getThreadPriority(0) + 20 shr 6).toChar(),
                    TextUtils.getOffsetBefore("", 0), (ViewConfiguration.getWindowTouchSlop() shr 8) + 18) as Class<*>)
                    .getMethod("TypeReference\$SpecializedTypeReference").invoke(categoryViewModel) as ImageEffects.Category
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The category's own none entries are skipped for the same reason.
            selectedCategory.effects.forEach {
                if (it != Effect.none())
                    items.add(createItem(it))
            }
        }

        binding.effectScroller.run {
            // These callbacks replace those that buildEffectButtons sets, so the strip built last
            // decides what a selection means.
            onItemSelected = this@CameraPreviewFragment::onItemSelected
            onItemOverScrolled = this@CameraPreviewFragment::onItemOverScrolled
        }
    }
    /** The items of the last build are let go before the strip is built again. */
    private fun addItemOnClick() {
        items.clear()
    }

    /** A look's label on the strip. */
    private fun createItem(effect: ImageEffects.Effect): EffectItem {
        // The label joins effectLabels as it is made, so items must be created in strip order to
        // stay aligned with their labels.
        val label = EffectLabelView(requireContext()).apply {
            this.text = effect.name
            this.gravity = Gravity.CENTER
        }
        binding.effectLabels.addView(label)
        return EffectItem(effect, label)
    }

    /** The capture's state lays the screen out again. */
    private class HostStateHolder(private val host: ControllerHost) : StateHolder<ImageCapture.HostState> {
        override fun onChanged(value: ImageCapture.HostState) = host.updateLayout()
    }

    // Moved from o/ControllerHost.9.kt: the looks' thumbnails, the mode selector and the preview's turn.
    private var previewFlag = false
    private lateinit var parentConstraintSet: PreviewRenderer
    private var isActive = false
    private val previewItems = ArrayList<PreviewItem>()
    private var aspectTypes = ArrayList<PreviewLayoutInfo>()

    // Creates and starts a preview item for the given effect
    private fun createPreviewItem(click: ItemSource): PreviewItem {
        // Each thumbnail renders its look on the sample bitmap at 100 × 100, at full intensity,
        // and starts at once.
        return PreviewItem(requireContext(), click.effectId, Size(100, 100), click, PreviewBitmapProvider.sampleBitmap(), ItemTypeTag(this, click)).apply {
            setIntensity(1.0f)
            start()
        }
    }

    // Selects the preview item that belongs to the currently selected effect
    private fun clearMatchingPreviewItem() {
        // Thumbnails match the look in force by effect id; when none matches, the selection is
        // left as it is.
        val find = previewItems.find { ImageEffects.selectedEffectId() == it.source?.effectId }
        if (find != null) {
            binding.effectScroller.selectItem(previewItems.indexOf(find), false)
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
                    throw e.cause ?: e
                }
                // indexOf gives -1 when the current mode is not among the offered modes, and that
                // -1 goes to setSelectedPos unchanged.
                setSelectedPos(modes.indexOf(currentMode))
            }
        }
    }

    private fun clearPreviewState() {
        // Clearing twice does nothing the second time, since the flag is reset at the end.
        if (!isActive) {
            return
        }

        // Each thumbnail is detached from the renderer before its own release.
        previewItems.forEach { parentConstraintSet.removePreview(it); it.release() }
        previewItems.clear()

        aspectTypes.clear()

        binding.previewsLayout.removeAllViews()

        isActive = false
    }

    private fun stopSizeAnimator() {
        // The screen is laid out before the show starts, so the animation runs from the current
        // layout.
        UILocker()
        animator.apply {
            removeAllListeners()
            if (isRunning) {
                cancel()
            }
            // A show runs from 0 to 1 over 400 ms; its end sets previewFlag through
            // PreviewShowEndAction.
            setFloatValues(0f, 1f)
            addUpdateListener { updateSizeAnimator(it) }
            addListener(AnimatorEndListener(PreviewShowStartAction.INSTANCE, PreviewShowEndAction(this@CameraPreviewFragment)))
            duration = 400
            start()
        }
    }

    // This animates pager scale and pip position
    private fun ControllerHost.updateSizeAnimator(animator: ValueAnimator) {
        // With no thumbnail for the look in force, or no pip config, the frame changes nothing.
        val callbackBinder = selectedPreviewTransform() ?: return
        callbackBinder.pipConfig()?.update(animator.animatedValue as Float)
        val targetPipPos = callbackBinder.pipConfig()?.position ?: return
        // After the pip config takes the animated fraction, its position is set to LiveAnalytics'
        // pip position.
        targetPipPos.set(LiveAnalytics.pipPosition())
    }

    private fun resetSizeAnimator() {
        animator.apply {
            removeAllListeners()
            if (isRunning) {
                cancel()
            }
            // A hide runs from 1 to 0 with no end listener, so previewFlag keeps its value.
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

    /**
     * True shows the thumbnails' panel and false hides it; the renderer refreshes first either
     * way.
     */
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
        val layoutParams = previewView.layoutParams as ViewGroup.MarginLayoutParams

        val bottomMargin = layoutParams.bottomMargin
        // Extra offsets when the aspect ratio is narrower or wider than the preview's
        val browOffsetY = if (ImageCapture.isLetterboxEnabled() && captureAspectRatio.ratio() < aspectRatio) {
            (previewSize.height * 0.33f / 2f).toInt()
        }
        else {
            0
        }

        // A ratio at or above 4/3 moves it sideways instead, by the same share of the width: 1080
        // wide gives 178.
        val browPxOffsetX = if (ImageCapture.isLetterboxEnabled() && captureAspectRatio.ratio() >= aspectRatio) {
            (previewSize.width * 0.33f / 2f).toInt()
        }
        else {
            0
        }

        // Half the container's height beyond the preview's, negated: a 2000-high container and a
        // 1440-high preview give -280, so portrait with the 237 offset moves to -43.
        val previewHeightDiff = -(binding.previewContainer.height - previewSize.height) / 2
        // Half the container's width beyond the preview's; equal widths give 0.
        val previewWidthDiff = (binding.previewContainer.width - previewSize.width) / 2

        // Half the view's own height, which becomes its horizontal extent once the view is turned
        // 90 degrees.
        val fwhm = previewView.height / 2

        // Animators are created unstarted for the caller to run together; an unknown or null
        // orientation adds none.
        when (currentOrientation()) {
            OrientationFeature.Orientation.PORTRAIT -> {
                animatorList += previewView.translationYAnimator(to = previewHeightDiff + browOffsetY, start = false)
                animatorList += previewView.translationXAnimator(to = 0, start = false)
                animatorList += previewView.rotationAnimator(0f, start = false)
            }
            OrientationFeature.Orientation.LANDSCAPE -> {
                val endPos = (-binding.previewContainer.height + previewView.height) / 2
                animatorList += previewView.translationYAnimator(to = endPos + bottomMargin, start = false)
                // With a container 1080 wide, a preview as wide, a 1440-high view and no
                // letterbox, x goes to 540 - 0 - 720 - 0 = -180 while the view turns to -90
                // degrees.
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
                // Reverse landscape mirrors landscape: the same sums with signs flipped, and a
                // turn of 90 degrees.
                animatorList += previewView.translationXAnimator(to = -binding.previewContainer.width / 2 + previewWidthDiff + fwhm + browPxOffsetX, start = false)
                animatorList += previewView.rotationAnimator(90f, start = false)
            }
            else -> Unit
        }
    }

    /** The device's turn, which the screen follows while it is resumed. */
    private val orientation by lazy { OrientationFeature(requireContext()) }

    /**
     * Null until the orientation source has a value, in which case layoutPreviewViews adds no
     * animators.
     */
    private fun currentOrientation(): OrientationFeature.Orientation? = orientation.orientation().value

    /** The capture modes that the mode selector offers. */
    private fun availableModes(): List<ImageCapture.CaptureMode> = ImageCapture.items()

    private fun sessionState(): SharedCameraViewModel = getViewModel()

    /** The thumbnail of the look in force. */
    private fun selectedPreviewTransform(): PreviewItem? = previewItems.find { ImageEffects.selectedEffectId() == it.source?.effectId }

    /** The screen is laid out again once its panels have moved. */
    private fun UILocker() = updateLayout()

    /** The thumbnails' panel shows. */
    private fun contentViewAnimationLock() {
        binding.previewPanel.visibility = View.VISIBLE
    }

    /** A show of the thumbnails starts: nothing to prepare. */
    private class PreviewShowStartAction : (Animator) -> Unit {
        override fun invoke(animator: Animator) = Unit

        companion object {
            /**
             * The start action keeps no state, so one shared instance serves every show.
             */
            val INSTANCE = PreviewShowStartAction()
        }
    }

    /** A show of the thumbnails ends: they show. */
    private class PreviewShowEndAction(private val host: ControllerHost) : (Animator) -> Unit {
        override fun invoke(animator: Animator) {
            // Only a completed show marks the thumbnails as shown; a hide leaves the flag as it
            // is.
            host.previewFlag = true
        }
    }

    /** A thumbnail's tap chooses its look. */
    private class ItemTypeTag(private val host: ControllerHost, private val source: ItemSource) : View.OnClickListener {
        override fun onClick(view: View) = ImageEffects.select(source.effectId)
    }

    override fun onResume() {
        super.onResume()
        // Orientation updates are delivered on the main thread from resume until pause; the lazy
        // orientation object is made on the first resume.
        orientation.startListening(Handler(Looper.getMainLooper()))
    }

    override fun onPause() {
        // Listening stops before the superclass pause, so no update arrives during it.
        orientation.stopListening()
        super.onPause()
    }

    // Moved from o/ControllerHost.3.kt: the grain's and the strength's tabs.
    /**
     * Fills the grain and strength tab strips. When the first capability check returns true,
     * every tab uses the default layout; otherwise an option whose own check returns true gets
     * the alternate layout. Afterwards the current selection is reselected and the tab
     * listeners are attached.
     */
    private fun setupTabs() {
        val options = capabilityInfo()
        val value: Boolean = try {
            (ClassResolver.resolve(TextUtils.getTrimmedLength("").toChar(),
                ViewConfiguration.getScrollBarFadeDuration() shr 16, 18 - TextUtils.getOffsetBefore("", 0)) as Class<*>)
                .getMethod("getViewModelStore").invoke(options) as Boolean
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }

        val grainTabs = binding.grainTabs
        // Both strips are rebuilt from empty on each call; a tab's position is its enum ordinal in
        // both directions, through getTabAt(ordinal) for the selection and values()[index] in the
        // tab listeners.
        grainTabs.clearTabs()

        val firstGrainTab = grainTabs.newTab()
        firstGrainTab.customView = LayoutInflater.from(firstGrainTab.view.context)
            .inflate(2131558589, firstGrainTab.view, false)
        firstGrainTab.view?.update()
        val firstGrainParent = firstGrainTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        // tabs is empty only for the first tab added, so only that call passes true.
        grainTabs.addTab(firstGrainTab.setText(firstGrainParent.resources.getText(2131886517)),
            grainTabs.tabs.isEmpty())

        val fineTab = grainTabs.newTab()
        val fineLayout: Int
        if (!value) {
            val info = capabilityInfo()
            val grainType = ImageEffects.GrainType.FINE
            val supported: Boolean = try {
                val c = TextUtils.getOffsetAfter("", 0).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val scrollFriction1 = ViewConfiguration.getScrollFriction()
                (ClassResolver.resolve(c,
                    1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (if (scrollFriction1 > 0.0f) 1 else if (scrollFriction1 == 0.0f) 0 else -1) + 17) as Class<*>)
                    .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                    .invoke(info, grainType) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            fineLayout = if (supported) 2131558590 else 2131558589
        } else {
            fineLayout = 2131558589
        }
        fineTab.customView = LayoutInflater.from(fineTab.view.context).inflate(fineLayout, fineTab.view, false)
        val fineView = fineTab.view
        if (fineView != null) {
            val step = flowIndex + 35
            flowCounter = step % 128
            val parity = step % 2
            fineView.update()
        }
        val fineParent = fineTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(fineTab.setText(fineParent.resources.getText(2131886304)),
            grainTabs.tabs.isEmpty())

        val moderateTab = grainTabs.newTab()
        val moderateLayout: Int
        if (!value) {
            val step = flowCounter + 53
            flowIndex = step % 128
            val parity = step % 2
            val info = capabilityInfo()
            val grainType = ImageEffects.GrainType.MODERATE
            val supported: Boolean = try {
                val c = (TextUtils.indexOf("", '0', 0, 0) + 1).toChar()
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassResolver.resolve(c,
                    if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                    Gravity.getAbsoluteGravity(0, 0) + 18) as Class<*>)
                    .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                    .invoke(info, grainType) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            moderateLayout = if (supported) 2131558590 else 2131558589
        } else {
            moderateLayout = 2131558589
        }
        moderateTab.customView = LayoutInflater.from(moderateTab.view.context)
            .inflate(moderateLayout, moderateTab.view, false)
        moderateTab.view?.update()
        val moderateParent = moderateTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        val moderateLabeled = moderateTab.setText(moderateParent.resources.getText(2131886439))
        val moderateStep = flowCounter + 93
        flowIndex = moderateStep % 128
        val moderateParity = moderateStep % 2
        grainTabs.addTab(moderateLabeled, grainTabs.tabs.isEmpty())

        val coarseTab = grainTabs.newTab()
        val coarseLayout: Int
        if (!value) {
            val step = flowCounter + 71
            flowIndex = step % 128
            if (step % 2 != 0) {
                val info = capabilityInfo()
                val grainType = ImageEffects.GrainType.COARSE
                val supported: Boolean = try {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    (ClassResolver.resolve(
                        (1 - (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1)).toChar(),
                        ViewConfiguration.getMaximumFlingVelocity() shr 16,
                        18 - View.MeasureSpec.getMode(0)) as Class<*>)
                        .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                        .invoke(info, grainType) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val crash = 17 / 0
                coarseLayout = if (!supported) 2131558589 else 2131558590
            } else {
                val info = capabilityInfo()
                val grainType = ImageEffects.GrainType.COARSE
                val supported: Boolean = try {
                    val c = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                    val elapsed = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(c,
                        (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1,
                        (ViewConfiguration.getTouchSlop() shr 8) + 18) as Class<*>)
                        .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                        .invoke(info, grainType) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                coarseLayout = if (!supported) 2131558589 else 2131558590
            }
        } else {
            coarseLayout = 2131558589
        }
        coarseTab.customView = LayoutInflater.from(coarseTab.view.context)
            .inflate(coarseLayout, coarseTab.view, false)
        coarseTab.view?.update()
        val coarseParent = coarseTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(coarseTab.setText(coarseParent.resources.getText(2131886213)),
            grainTabs.tabs.isEmpty())

        val isoTab = grainTabs.newTab()
        val isoLayout: Int
        if (!value) {
            val info = capabilityInfo()
            val grainType = ImageEffects.GrainType.ISO_ADAPTIVE
            val supported: Boolean = try {
                (ClassResolver.resolve(View.resolveSize(0, 0).toChar(), View.resolveSize(0, 0),
                    18 - Color.argb(0, 0, 0, 0)) as Class<*>)
                    .getMethod("TypeReference", ImageEffects.GrainType::class.java)
                    .invoke(info, grainType) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            isoLayout = if (supported) 2131558590 else 2131558589
        } else {
            isoLayout = 2131558589
        }
        isoTab.customView = LayoutInflater.from(isoTab.view.context).inflate(isoLayout, isoTab.view, false)
        isoTab.view?.update()
        val isoParent = isoTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        grainTabs.addTab(isoTab.setText(isoParent.resources.getText(2131886374)),
            grainTabs.tabs.isEmpty())

        // The tab at the current grain's ordinal is selected; when there is no such tab, nothing
        // is selected.
        val selectedGrainTab = grainTabs.getTabAt(ImageEffects.selection.grainType().ordinal)
        if (selectedGrainTab != null) {
            val grainParent = selectedGrainTab.parent
                ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            val step = flowIndex + 89
            flowCounter = step % 128
            val parity = step % 2
            grainParent.selectTab(selectedGrainTab, true)
        }
        val grainListener = GrainTabListener(grainTabs) as TabStrip.TabSelectionListener
        if (!grainTabs.selectionListeners.contains(grainListener)) {
            val step = flowCounter + 81
            flowIndex = step % 128
            if (step % 2 != 0) {
                grainTabs.selectionListeners.add(grainListener)
                (null as ControllerHost?)!!.superHashCode()
            } else {
                grainTabs.selectionListeners.add(grainListener)
            }
        }

        val strengthTabs = binding.strengthTabs
        strengthTabs.clearTabs()

        val firstStrengthTab = strengthTabs.newTab()
        firstStrengthTab.customView = LayoutInflater.from(firstStrengthTab.view.context)
            .inflate(2131558589, firstStrengthTab.view, false)
        firstStrengthTab.view?.update()
        val firstStrengthParent = firstStrengthTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        val firstStrengthLabeled = firstStrengthTab.setText(firstStrengthParent.resources.getText(2131886517))
        val firstStrengthStep = flowIndex + 35
        flowCounter = firstStrengthStep % 128
        strengthTabs.addTab(firstStrengthLabeled, strengthTabs.tabs.isEmpty())
        val lowTab = strengthTabs.newTab()
        if (firstStrengthStep % 2 == 0) {
            val crash = 1 / 0
        }
        val lowLayout: Int
        if (value) {
            lowLayout = 2131558589
        } else {
            val step = flowCounter + 41
            flowIndex = step % 128
            if (step % 2 != 0) {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.LOW
                val supported: Boolean = try {
                    val minVolume = AudioTrack.getMinVolume()
                    val minVolume1 = AudioTrack.getMinVolume()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    (ClassResolver.resolve(
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1,
                        18 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val length = (null as Array<Any>?)!!.size
                lowLayout = if (!supported) 2131558589 else 2131558590
            } else {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.LOW
                val supported: Boolean = try {
                    val elapsed = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(
                        ((if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) - 1).toChar(),
                        ViewConfiguration.getDoubleTapTimeout() shr 16,
                        18 - View.MeasureSpec.getMode(0)) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                lowLayout = if (!supported) 2131558589 else 2131558590
            }
        }
        lowTab.customView = LayoutInflater.from(lowTab.view.context).inflate(lowLayout, lowTab.view, false)
        val lowView = lowTab.view
        if (lowView != null) {
            lowView.update()
            val step = flowCounter + 65
            flowIndex = step % 128
            val parity = step % 2
        }
        val lowParent = lowTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        strengthTabs.addTab(lowTab.setText(lowParent.resources.getText(2131886400)),
            strengthTabs.tabs.isEmpty())

        val mediumTab = strengthTabs.newTab()
        val mediumLayout: Int
        if (!value) {
            val info = capabilityInfo()
            val strength = ImageEffects.Strength.MEDIUM
            val supported: Boolean = try {
                val complexValue = TypedValue.complexToFloat(0)
                (ClassResolver.resolve(
                    (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                    ViewConfiguration.getTapTimeout() shr 16,
                    (ViewConfiguration.getEdgeSlop() shr 16) + 18) as Class<*>)
                    .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                    .invoke(info, strength) as Boolean
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            mediumLayout = if (supported) 2131558590 else 2131558589
        } else {
            mediumLayout = 2131558589
        }
        mediumTab.customView = LayoutInflater.from(mediumTab.view.context)
            .inflate(mediumLayout, mediumTab.view, false)
        mediumTab.view?.update()
        val mediumParent = mediumTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        strengthTabs.addTab(mediumTab.setText(mediumParent.resources.getText(2131886435)),
            strengthTabs.tabs.isEmpty())

        val highTab = strengthTabs.newTab()
        val highLayout: Int
        if (!value) {
            val step = flowIndex + 69
            flowCounter = step % 128
            if (step % 2 == 0) {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.HIGH
                val supported: Boolean = try {
                    (ClassResolver.resolve(View.MeasureSpec.getMode(0).toChar(),
                        ViewConfiguration.getJumpTapTimeout() shr 16,
                        17 - KeyEvent.getModifierMetaStateMask().toByte().toInt()) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val length = (null as Array<Any>?)!!.size
                highLayout = if (!supported) 2131558589 else 2131558590
            } else {
                val info = capabilityInfo()
                val strength = ImageEffects.Strength.HIGH
                val supported: Boolean = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val maxVolume1 = AudioTrack.getMaxVolume()
                    (ClassResolver.resolve(
                        (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                        (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1) - 1,
                        17 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>)
                        .getMethod("containsTypeVariable", ImageEffects.Strength::class.java)
                        .invoke(info, strength) as Boolean
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                highLayout = if (!supported) 2131558589 else 2131558590
            }
        } else {
            highLayout = 2131558589
        }
        highTab.customView = LayoutInflater.from(highTab.view.context).inflate(highLayout, highTab.view, false)
        highTab.view?.update()
        val highParent = highTab.parent
            ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
        strengthTabs.addTab(highTab.setText(highParent.resources.getText(2131886352)),
            strengthTabs.tabs.isEmpty())

        // The current strength is reselected the same way, by its ordinal.
        val selectedStrengthTab = strengthTabs.getTabAt(ImageEffects.selection.strength().ordinal)
        if (selectedStrengthTab != null) {
            val strengthParent = selectedStrengthTab.parent
                ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
            strengthParent.selectTab(selectedStrengthTab, true)
        }
        val strengthListener = StrengthTabListener(strengthTabs) as TabStrip.TabSelectionListener
        if (!strengthTabs.selectionListeners.contains(strengthListener)) {
            strengthTabs.selectionListeners.add(strengthListener)
        }
    }

    private fun superHashCode(): Int = super.hashCode()

    /** What the looks' tabs may offer, which the lookups ask: the shared view model. */
    private fun capabilityInfo(): SharedCameraViewModel = getViewModel()

    /** A grain tab chosen becomes the grain of the looks' selection. */
    private class GrainTabListener(private val tabs: TabStrip) : TabStrip.TabSelectionListener {
        override fun onTabSelected(tab: TabStrip.Tab) {
            // The tab's position picks the constant: the third tab, at index 2, selects
            // GrainType.values()[2], so the strip must hold one tab per constant in enum order.
            ImageEffects.selection.setGrainType(ImageEffects.GrainType.values()[tabs.tabs.indexOf(tab)])
        }
    }

    private class StrengthTabListener(private val tabs: TabStrip) : TabStrip.TabSelectionListener {
        override fun onTabSelected(tab: TabStrip.Tab) {
            // The same position rule for strength: tab n selects Strength.values()[n].
            ImageEffects.selection.setStrength(ImageEffects.Strength.values()[tabs.tabs.indexOf(tab)])
        }
    }

    // Moved from o/ControllerHost.11.kt.
    class CameraHolder(private val cameraType: CameraType, private val cameraInfo: CameraInfo) {

        fun getCameraInfo(): CameraInfo {

            return cameraInfo
        }

        fun getCameraType(): CameraType {

            return cameraType
        }
    }

    private var clickUrlHolder: ClickUrlHolder? = null

    internal class LayoutHolder(type: LayoutType, layout: CoordinatorLayout) {

        private val typeValue = type
        private val layoutValue = layout

        fun getLayout(): CoordinatorLayout {

            return layoutValue
        }

        fun getType(): LayoutType {

            return typeValue
        }
    }

    // Ordinal-to-branch tables used when switching over these enums.
    object EnumMappings {

        val aspectRatioMap = IntArray(ImageCapture.AspectRatio.values().size)
        val effectMap = IntArray(ImageEffects.FilmType.values().size)
        val orientationMap = IntArray(OrientationFeature.Orientation.values().size)
        val playbackMap = IntArray(EffectControls.Control.values().size)

        /**
         * Each array is indexed by ordinal; listed constants get 1 and up in the order written,
         * and any constant not listed keeps 0. LANDSCAPE, for example, maps to 4.
         */
        init {

            aspectRatioMap[ImageCapture.AspectRatio.AR_4_3.ordinal] = 1
            aspectRatioMap[ImageCapture.AspectRatio.AR_16_9.ordinal] = 2
            aspectRatioMap[ImageCapture.AspectRatio.AR_3_2.ordinal] = 3
            aspectRatioMap[ImageCapture.AspectRatio.AR_1_1.ordinal] = 4
            aspectRatioMap[ImageCapture.AspectRatio.AR_FULL.ordinal] = 5

            playbackMap[EffectControls.Control.NONE.ordinal] = 1
            playbackMap[EffectControls.Control.FILTER.ordinal] = 2
            playbackMap[EffectControls.Control.VIGNETTE.ordinal] = 3
            playbackMap[EffectControls.Control.GRAIN.ordinal] = 4

            effectMap[ImageEffects.FilmType.BW.ordinal] = 1
            effectMap[ImageEffects.FilmType.C41.ordinal] = 2

            orientationMap[OrientationFeature.Orientation.PORTRAIT.ordinal] = 1
            orientationMap[OrientationFeature.Orientation.REVERSE_LANDSCAPE.ordinal] = 2
            orientationMap[OrientationFeature.Orientation.REVERSE_PORTRAIT.ordinal] = 3
            orientationMap[OrientationFeature.Orientation.LANDSCAPE.ordinal] = 4
        }
    }

    companion object {
        fun newInstance(): CameraPreviewFragment = CameraPreviewFragment()
        private var flowIndex = 0
        private var flowCounter = 0
        private var branchState = 0
        private var branchSeed = 0

        // Selects on the controller the effect that the host's state reports as current.
        @JvmStatic
        private fun selectCurrentEffect(
            controller: EffectSelector,
            effects: Array<ImageEffects.EffectType>,
            host: ControllerHost
        ) {
            val seed = branchSeed + 1
            branchState = seed % 128
            val state = host.getControllerState()
            val current: Any? = try {
                (ClassDecoder.decode(
                    View.combineMeasuredStates(0, 0).toChar(),
                    View.getDefaultSize(0, 0),
                    18 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>).getMethod("TypeReference\$SpecializedTypeReference").invoke(state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // indexOf gives -1 when the current value is not among effects, and that -1 goes to
            // the selector as it is.
            controller.select(effects.indexOf(current), false)
            val doneSeed = branchSeed + 103
            branchState = doneSeed % 128
            if (doneSeed % 2 == 0) {
                return
            }
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 53 / 0
        }
        // Counters whose parity decides several branches below
        private var counterA = 0
        private var counterB = 0

        @JvmStatic
        private fun applyClickReferences(host: ControllerHost, reference: ImageEffects.Preset?) {
            // A null preset changes nothing; otherwise the reflected check must be true and at
            // least one slot must exist before any setting is bound.
            if (reference != null) {
                val viewModel = host.viewModel()
                val enabled = try {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassLookup.find(
                        (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                        View.MeasureSpec.getMode(0),
                        19 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
                    ) as Class<*>).getMethod("getDefaultViewModelCreationExtras").invoke(viewModel) as Boolean
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if (enabled && host.slots.size > 0) {
                    counterA = (counterB + 73) % 128
                    if (reference === ImageEffects.Preset.SAMPLE) {
                        counterB = (counterA + 65) % 128
                        val sampleViewModel = host.viewModel()
                        val data = try {
                            val minVolume = AudioTrack.getMinVolume()
                            (ClassLookup.find(
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                TextUtils.lastIndexOf("", '0', 0, 0) + 1,
                                ViewConfiguration.getScrollFriction().let { scrollFriction ->
                                    (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 17
                                }
                            ) as Class<*>).getMethod("MediaSessionCompat\$QueueItem").invoke(sampleViewModel) as LiveData<*>
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // A null list binds nothing; each name is parsed into a setting, and
                        // setting n goes to slot n unless it parses to none.
                        val names = data.value as ArrayList<*>?
                        names?.forEachIndexed { index, name ->
                            counterA = (counterB + 51) % 128
                            if (counterA % 2 != 0) {
                                throw ArithmeticException("/ by zero")
                            }
                            val setting = EffectSettingParser.parse(name as String)
                            if (setting != EffectSetting.none()) {
                                counterA = (counterB + 75) % 128
                                host.slots[index].bind(setting)
                                host.slots[index].refresh()
                            }
                        }
                    } else {
                        // slotIndex advances for none settings too, so each setting keeps the slot
                        // of its own position.
                        var slotIndex = 0
                        for (setting in reference.settings()) {
                            if (setting != EffectSetting.none()) {
                                host.slots[slotIndex].bind(setting)
                                host.slots[slotIndex].refresh()
                            }
                            counterA = (counterB + 7) % 128
                            slotIndex++
                        }
                        host.notifySlotsChanged()
                    }
                    // After binding, the selection moves to the none setting's id.
                    ImageEffects.select(EffectSetting.none().id())
                }
            }
        }

        @JvmStatic
        private fun updateViewsForType(host: ControllerHost, type: ControllerState.Panel?) {
            counterB = (counterA + 101) % 128
            if (type != null) {
                // The placeholder is hidden first, and only the PLACEHOLDER panel shows it again.
                host.requireViews().placeholderView.visibility = View.GONE
                when (type) {
                    ControllerState.Panel.PLACEHOLDER -> {
                        val views = host.requireViews()
                        views.optionTabs.visibility = View.GONE
                        views.typeTabs.visibility = View.GONE
                        views.placeholderView.visibility = View.VISIBLE
                    }
                    else -> {
                        counterA = (counterB + 77) % 128
                        // The counter's parity decides which entry shows the option tabs
                        val showsOptions = if (counterA % 2 != 0) {
                            type == ControllerState.Panel.TYPES
                        } else {
                            type == ControllerState.Panel.OPTIONS
                        }
                        if (showsOptions) {
                            val views = host.requireViews()
                            views.optionTabs.visibility = View.VISIBLE
                            views.typeTabs.visibility = View.GONE
                            views.placeholderView.visibility = View.GONE
                        } else if (type == ControllerState.Panel.TYPES) {
                            counterA = (counterB + 45) % 128
                            val views = host.requireViews()
                            views.optionTabs.visibility = View.GONE
                            views.typeTabs.visibility = View.VISIBLE
                            views.placeholderView.visibility = View.GONE
                        }
                    }
                }
                // The layout is redone for any non-null panel, after the visibilities are set.
                host.updateLayout()
                counterB = (counterA + 115) % 128
            }
        }

        @JvmStatic
        private fun refreshOverlay(host: ControllerHost) {
            counterA = (counterB + 41) % 128
            val overlay = host.overlayController()
            if (counterA % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            if (overlay != null) {
                counterB = (counterA + 7) % 128
                overlay.refresh()
                if (counterB % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
            }
        }

        @JvmStatic
        private fun setTitleText(host: ControllerHost, str: String?) {
            counterA = (counterB + 97) % 128
            if (counterA % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            // A null name leaves the title as it is.
            if (str != null) {
                val overlay = host.overlayController()
                if (overlay != null) {
                    counterB = (counterA + 121) % 128
                    overlay.refresh()
                }
                val titleView: TextView = host.requireViews().titleText
                titleView.text = str
                if (BlurSupport.isAvailable()) {
                    counterB = (counterA + 89) % 128
                    val spannable = Spannable.Factory.getInstance().newSpannable(str)
                    // The blurred copy spans the whole name, from 0 to its length.
                    spannable.setSpan(host.blurSpan, 0, str.length, if (counterB % 2 == 0) 94 else 17)
                    host.requireViews().blurredTitleText.text = spannable
                }
                // A collapsed title is expanded for the new name; an active one stays as it is.
                if (!host.requireViews().titleState.isActive()) {
                    host.expandTitle()
                    counterB = (counterA + 29) % 128
                }
            }
        }

        @JvmStatic
        private fun selectTab(host: ControllerHost, option: ImageEffects.Option) {
            counterB = (counterA + 27) % 128
            // A pending hide collapses the title before the option tab is selected.
            if (host.pendingHide) {
                host.applyPendingHide()
            }
            // The option's ordinal picks the tab; with no tab at that position nothing is
            // selected.
            val tab = host.requireViews().optionTabs.getTabAt(option.ordinal)
            if (tab != null) {
                counterB = (counterA + 41) % 128
                val parent = tab.parent
                if (counterB % 2 == 0) {
                    throw NullPointerException()
                }
                if (parent != null) {
                    parent.selectTab(tab, true)
                    return
                }
                throw IllegalArgumentException("Tab not attached to a TabLayout")
            }
        }

        @JvmStatic
        private fun updateTabs(host: ControllerHost, type: ImageEffects.EffectType) {
            counterA = (counterB + 115) % 128
            if (host.pendingHide) {
                counterA = (counterB + 41) % 128
                host.applyPendingHide()
            }
            // The group's ordinal picks its tab in the type strip; a tab without a parent strip
            // throws IllegalArgumentException.
            val tab = host.requireViews().typeTabs.getTabAt(type.ordinal)
            if (tab != null) {
                counterB = (counterA + 123) % 128
                val parent = tab.parent ?: throw IllegalArgumentException("Tab not attached to a TabLayout")
                parent.selectTab(tab, true)
                return
            }
            counterB = (counterA + 43) % 128
            if (counterB % 2 == 0) {
                throw NullPointerException()
            }
        }

        /** The looks' on or off (o.ReleaseCloser) refreshes the overlay. */
        @JvmStatic
        fun getArrayClass(host: ControllerHost) = refreshOverlay(host)

        /** The look's name (o.StringComponentHandler) becomes the title. */
        @JvmStatic
        fun getComponentType(host: ControllerHost, name: String?) = setTitleText(host, name)

        /** The looks' group (o.EffectHandler) selects its tab. */
        @JvmStatic
        fun createSpecializedTypeReference(host: ControllerHost, type: ImageEffects.EffectType) = updateTabs(host, type)

        /** A look handed to the screen (o.ImageEffectConsumer) is chosen as a tap on the strip chooses it. */
        @JvmStatic
        fun applyEffect(host: ControllerHost, effect: ImageEffects.Effect) = host.getEffectController().getArrayClass(effect)

        /** A value handed to a function of the screen (o.ObjectArrayHandler, o.StringObjectHandler): the function takes it. */
        @JvmStatic
        fun getArrayClass(function: (Any?) -> Any?, value: Any?) {
            function(value)
        }

        @JvmStatic
        fun getComponentType(function: (Any?) -> Any?, value: Any?) {
            function(value)
        }

        /** A value handed to a function of the screen (o.DelegatingHandler), as o/ControllerHost.2.kt's relay has it. */
        @JvmStatic
        fun dispatchToHandler(function: (Any?) -> Unit, value: Any?) {
            function(value)
        }

        /** A capture starts: the controls wait for it (o.Starter). */
        @JvmStatic
        fun TypeReference(host: ControllerHost) = host.setEnabledState(false)

        /** The capture mode chosen (o.CaptureHandler) goes to the mode selector's state. */
        @JvmStatic
        fun TypeReference(host: ControllerHost, mode: ImageCapture.CaptureMode) = host.selectCaptureMode(host, mode)

        /** The capture's toggle (o.BooleanHandler). */
        @JvmStatic
        fun getComponentType(host: ControllerHost, value: Boolean?) = host.toggleListener(host, value)

        /** A capture is over, its picture stored or not (o.ImageCaptureHandler): the controls take touches again. */
        @JvmStatic
        fun handleCapture(host: ControllerHost, event: ImageCapture.CaptureEvent) {
            // The event is not read, so any end of a capture enables the controls again before the
            // layout is redone.
            host.setEnabledState(true)
            host.updateLayout()
        }
    }
}

/** The camera screen's class under the name that its pieces and handlers give it. */
typealias ControllerHost = CameraPreviewFragment
