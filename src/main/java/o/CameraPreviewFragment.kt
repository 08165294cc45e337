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
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.CaptureOverlay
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

// Camera preview fragment: creates the preview view and subscribes to the camera,
// feature and state sources that drive it.
class CameraPreviewFragment : BaseFragment() {
    private lateinit var viewModel: PreviewViewModel
    private lateinit var surfaceView: SurfaceView
    private var surfaceAvailable = false
    private var topPx = 0
    private var cameraPreview: CameraPreviewBinding? = null
    private var previewSize = Size(1080, 1440)
    /**
     * Matches the default preview size and the 4:3 capture ratio: 1440 / 1080 = 1.3333334 as a
     * Float.
     */
    private var aspectRatio = 1.3333334f
    private var captureAspectRatio = ImageCapture.AspectRatio.AR_4_3

    private val observerBoolean: BooleanStateHolder<Boolean> = ActiveStateObserver()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        cameraPreview = CameraPreviewBinding.inflate(inflater, container)
        setUpPreviewLayout(binding.previewLayout)
        return binding.root
    }

    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    private val listeners = ArrayList<CameraTextureRenderer>()
    private val blurSpan = MaskFilterSpan(BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelLocator(this).get(PreviewViewModel::class.java)
        surfaceView = SurfaceView(requireContext())

        topPx = resources.getDimension(2131099808).toInt()

        binding.textureView.surfaceTextureListener = PreviewTextureListener(this)

        // A tap on the preview focuses there; a pinch zooms.
        val gestures = TouchGestureHandler(requireContext(), IntegerHandler())
        binding.previewLayout.setOnTouchListener(ScaleGestureTouchListener(gestures, ScaleGestureDetector(requireContext(), gestures)))

        // Observers added to the same lifecycle get upward events in the order added and downward
        // events in reverse. CameraManager therefore starts before the features and stops after
        // them.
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

        // State 1 builds a renderer and starts its thread. State 2 shows and attaches the renderer
        // that state 1 left behind. Other values are ignored.
        CameraManager.previewState().observe(viewLifecycleOwner) { state ->
            if (state != null) {
                if (state == 1) {
                    if (DisplaySettings.useSurfaceView()) {
                        val renderer = SurfaceViewRenderer(
                            requireContext(),
                            Size(previewWidth(), previewHeight()),
                            SurfaceRendererListener(this)
                        )
                        renderer.setSurface(surfaceView.holder.surface)
                        previewRenderer = renderer
                    } else {
                        previewRenderer = CameraTextureRenderer(
                            requireContext(),
                            "CameraTexturePreview",
                            Size(previewWidth(), previewHeight()),
                            TextureRendererListener(this)
                        )
                    }
                    applyLook()
                    // If there is no renderer thread, nothing is started.
                    rendererThread?.start()
                } else if (state == 2) {
                    clearPreview()
                    showPreview()
                    val renderer = previewRenderer
                    if (renderer != null) {
                        // Attaching waits for the surface. The layout is still updated while the
                        // surface is missing.
                        if (surfaceAvailable) {
                            attachRenderer(renderer)
                        }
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

        info.PlaybackStateCompat().observe(viewLifecycleOwner) { mode ->
            if (mode != null) {
                // Every mode except OFF turns frame analysis on, and this fragment then receives
                // the frames.
                val enabled = mode != FrameAnalysis.Mode.OFF
                CameraManager.setFrameAnalysisEnabled(enabled)
                if (enabled) {
                    viewModel.addFrameListener(this as FrameListener)
                } else {
                    viewModel.removeFrameListener()
                }
            }
        }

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

        ImageEffects.effectName.observe(viewLifecycleOwner) { applyLook() }

        val analytics = LiveAnalytics

        LiveAnalytics.enabledData().observe(viewLifecycleOwner) { enabled ->
            if (enabled != null) {
                if (enabled) {
                    showAnalytics()
                } else {
                    hideAnalytics()
                }
                applyLook()
            }
        }

        LiveAnalytics.spotPositionData().observe(viewLifecycleOwner) { point ->
            // Mirror the point horizontally for the front camera.
            if (CameraManager.isFrontFacing()) {
                // This changes the emitted point object itself before it is copied into the spot
                // meter.
                point.set(1f - point.x, point.y)
            }
            analyticsRenderer?.spotMeter()?.position?.set(point)
        }

        LiveAnalytics.bandCountData().observe(viewLifecycleOwner) { count ->
            val renderer = analyticsRenderer
            if (renderer != null) {
                // A positive count clears the overlay before bands start. Zero or less stops them.
                // Threshold and band size are updated either way.
                if (count > 0) {
                    resetOverlay()
                    analytics.startBands()
                } else {
                    analytics.stopBands()
                }
                renderer.contourBands()?.threshold = analytics.bandThreshold()
                renderer.contourBands()?.let { bands ->
                    val steps = analytics.bandCount()
                    // Splits the range into steps + 1 equal bands. For example, 3 steps give a
                    // band size of 0.25.
                    bands.bandSize = 1f / (steps + 1f)
                    bands.bandCount = steps
                }
            }
        }

        LiveAnalytics.modeData().observe(viewLifecycleOwner, AnalyticsModeHandler(analytics, this))

        LiveAnalytics.highlightColorData().observe(viewLifecycleOwner) { color ->
            if (color != null) {
                analyticsRenderer?.let { renderer ->
                    renderer.highlightLayer().enabled = color != LiveAnalytics.OverlayColor.NONE
                    renderer.highlightStyle().color = color.colorValue()
                    applyLook()
                }
            }
        }

        LiveAnalytics.lowColorData().observe(viewLifecycleOwner) { color ->
            if (color != null) {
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

        LiveAnalytics.opacityData().observe(viewLifecycleOwner) { opacity ->
            if (opacity != null) {
                analyticsRenderer?.let { renderer ->
                    renderer.falseColorStyle().opacity = opacity
                    // Opacity also serves as the blend amount.
                    renderer.falseColorStyle().blend = opacity
                    if (analytics.bandCount() > 0) {
                        // The contour threshold follows opacity only while bands are active. For
                        // example, opacity 0.7 gives a threshold of 0.3.
                        renderer.contourBands()?.threshold = 1f - opacity
                    }
                }
            }
        }

        LiveAnalytics.highlightLevelData().observe(viewLifecycleOwner) { level ->
            analyticsRenderer?.highlightStyle()?.let { style ->
                style.level = level!!
                // Any new level resets the scale to 1.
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

        val counter = CounterObserver(ImageCapture, CaptureOverlay(binding.root))
        ImageCapture.counterData().observe(viewLifecycleOwner) { counter(it) }

        // Clears this owner's earlier histogram observers, so only one callback reacts to
        // visibility.
        HistogramFeature.visibility().removeObservers(viewLifecycleOwner)
        HistogramFeature.visibility().observe(viewLifecycleOwner) { visible ->
            showHistogram(visible)
        }
        (binding.histogram as HistogramTextureView).surfaceTextureListener = HistogramTextureListener(binding.histogram as HistogramTextureView)

        // Same as above, so each display settings change resets the overlay only once.
        DisplaySettings.changes().removeObservers(viewLifecycleOwner)
        DisplaySettings.changes().observe(viewLifecycleOwner) {
            resetOverlay()
        }
    }

    private val binding: CameraPreviewBinding
        get() = cameraPreview!!

    /** What draws the camera's frames on the screen, made when the camera opens. */
    var previewRenderer: BaseRenderer? = null
        private set

    private val rendererThread: Thread?
        get() = previewRenderer?.renderThread

    /** The exposure aids' settings while they show. */
    var analyticsRenderer: AnalyticsOverlay? = null
        private set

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
        previewSize = Size(width, (width * aspectRatio).toInt())
        layout.layoutParams = layout.layoutParams.apply { height = previewSize.height }
    }

    private fun previewWidth(): Int = previewSize.width

    private fun previewHeight(): Int = previewSize.height

    /** Drops the renderers of earlier previews, and their views. */
    private fun clearPreview() {
        listeners.filter { it !== previewRenderer }.forEach {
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
        val params = binding.previewLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topPx
        params.height = previewHeight()
        binding.previewLayout.layoutParams = params
    }

    /** The looks that the strip offers, in its order: all but the sample. */
    private fun getReferences(): Array<ImageEffects.Effect> =
        ImageEffects.Effect.values().filter { it != ImageEffects.Effect.SAMPLE }.toTypedArray()

    private fun getEffectController(): SharedCameraViewModel = sharedViewModel()

    private fun sharedViewModel(): SharedCameraViewModel =
        ViewModelProvider(requireActivity()).get(SharedCameraViewModel::class.java)

    /**
     * The looks' strip is built again once its frame has its width (the labels' padding centres them
     * on it), and the looks apply while they are on.
     */
    private fun refreshEffects() {
        binding.effectFrame.doOnLayout { buildEffectButtons() }
        ImageEffects.setEnabled(sharedViewModel().getSavedStateRegistry().value == true)
    }

    /** The preview's renderer draws with the program of the look in force, and the highlights' stripes while they show. */
    private fun applyLook() {
        val zebras = analyticsRenderer?.zebraStripes()?.takeIf { it.enabled }
        val look = ImageEffects.program(requireContext(), previewSize)
        previewRenderer?.setEffect(if (zebras == null) look else (look ?: OnPaidEventListener(requireContext(), previewSize)).apply {
            filterChain().add(zebras)
            updateFilters()
        })
    }

    private fun buildEffectButtons() {
        val references = getReferences()
        // With a 1080 px frame, 200 px label width and 20 px for the second dimension, each side's
        // padding is (1080 − 200) / 2 − 20 = 420.
        binding.effectLabels.apply {
            // The labels are cleared first so a rebuild replaces them instead of appending
            // duplicates.
            this.removeAllViews()
            references.forEach {
                val button = EffectLabelView(requireContext()).apply {
                    this.setTextAppearance(2131951913)
                    this.layoutParams =
                        LinearLayout.LayoutParams(
                            this.resources.getDimension(2131099804).toInt(),
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { this.gravity = Gravity.CENTER_VERTICAL }
                    // Two effects get fixed captions. Any other effect shows its enum name
                    // title-cased in the default locale, so an effect named ABC shows as "Abc".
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
            this.onItemOverScrolled = { getEffectController().TypeReference(it) }
            // The selected index is looked up in references, so the labels must be added in the
            // same order as references.
            this.onItemSelected = { getEffectController().getArrayClass(references[it]) }
            this.addOnLayoutChangeListener(EffectScrollerListeners.Layout.Listener(this, references, this@CameraPreviewFragment))
        }
    }

    private fun showAnalytics() {
        if (analyticsRenderer == null) analyticsRenderer = AnalyticsOverlay()
    }

    private fun hideAnalytics() {
        analyticsRenderer = null
    }

    /** The contour bands start over. */
    private fun resetOverlay() {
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
        if (attachedRenderer === renderer) return
        attachedRenderer = renderer
        viewModel.attachRenderer(renderer)
    }

    /** Attaching a renderer waits for the screen's texture. */
    private class PreviewTextureListener(private val fragment: CameraPreviewFragment) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            fragment.surfaceAvailable = true
            fragment.previewRenderer?.let { fragment.attachRenderer(it) }
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            fragment.surfaceAvailable = false
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }

    /** The histogram's view draws on its texture while it has one. */
    private class HistogramTextureListener(private val view: HistogramTextureView) : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = view.startRendering(surface, width, height)

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = HistogramTextureView.resizeSurface(surface, width, height)

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = view.stopRendering()

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }

    /** A texture renderer's view goes into the preview, hidden until its first frame is drawn. */
    private class TextureRendererListener(private val fragment: CameraPreviewFragment) : EglTextureRenderer.FrameListener {
        override fun onSetup(renderer: EglTextureRenderer, textureView: TextureView) {
            val view = fragment.cameraPreview ?: return
            fragment.listeners.add(renderer as CameraTextureRenderer)
            textureView.alpha = 0f
            view.previewLayout.addView(textureView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }

        override fun onDraw(textureView: TextureView) {
            textureView.post { textureView.alpha = 1f }
        }
    }

    /** Once the SurfaceView's renderer draws, the preview is laid out for it. */
    private class SurfaceRendererListener(private val fragment: CameraPreviewFragment) : SurfaceViewRenderer.Listener {
        override fun onSurfaceReady(renderer: SurfaceViewRenderer) {
            fragment.surfaceView.post { if (fragment.cameraPreview != null) fragment.updatePreviewLayout() }
        }
    }

    /** Each aid mode shows its own layer of the overlay. */
    private class AnalyticsModeHandler(private val analytics: LiveAnalytics, private val fragment: CameraPreviewFragment) : Observer<LiveAnalytics.Mode> {
        override fun onChanged(value: LiveAnalytics.Mode) {
            val overlay = fragment.analyticsRenderer ?: return
            overlay.falseColorLayer().enabled = value == LiveAnalytics.Mode.FALSE_COLOR
            overlay.highlightLayer().enabled = value == LiveAnalytics.Mode.HIGHLIGHTS && analytics.highlightColorData().value != LiveAnalytics.OverlayColor.NONE
            fragment.applyLook()
        }
    }

    companion object {
        fun newInstance(): CameraPreviewFragment = CameraPreviewFragment()
    }
}
