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
import android.os.SystemClock
import android.text.TextUtils
import com.calmezo.camera.utils.CameraInfo
import com.calmezo.firstlight.features.OrientationFeature
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Camera preview fragment: creates the preview view and subscribes to the camera,
// feature and state sources that drive it.
class CameraPreviewFragment : BaseFragment(), FrameListener {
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

        bindCaptureHandlers()

        // Clears this owner's earlier histogram observers, so only one callback reacts to
        // visibility.
        HistogramFeature.visibility().removeObservers(viewLifecycleOwner)
        HistogramFeature.visibility().observe(viewLifecycleOwner) { visible ->
            showHistogram(visible)
        }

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
    private var analyticsRenderer: AnalyticsOverlay? = null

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

    /** The state that the screen's controls share, whose members the pieces look up by name. */
    private fun getViewModel(): SharedCameraViewModel = sharedViewModel()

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

    /** The preview's renderer draws with the program of the look in force. */
    private fun applyLook() {
        previewRenderer?.setEffect(ImageEffects.program(requireContext(), previewSize))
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

    override fun onFrame(frame: ByteArray) {
        ImageAnalyzer.processNewFrame(frame)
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
        captureAspectRatio = this
        updateLayout()
    }

    /** The screen's views follow the state of the camera, the looks and the capture: the preview's place. */
    private fun updateLayout() {
        if (cameraPreview != null) updatePreviewLayout()
    }

    /** The screen's controls take touches only while [enabled] (not while a picture is being taken). */
    private fun setEnabledState(enabled: Boolean) {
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
     * Each observer is removed before it is added again, so repeated calls leave only one
     * registration per observer. This includes calls after the view is recreated with a new
     * viewLifecycleOwner.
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

    /** The pictures' aspect ratio becomes the screen's. */
    private class CaptureSettingHandler(private val host: CameraPreviewFragment) : BooleanStateHolder<ImageCapture.AspectRatio> {
        override fun onChanged(value: ImageCapture.AspectRatio) = host.captureRatioObserver.onChanged(value)
    }

    // Moved from o/ControllerHost.5.kt: the capture's toggle goes to the controller's listener.
    private var mediaControllerListener: ControllerListener? = null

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

    // Moved from o/ControllerHost.11.kt.
    /**
     * Pairs a CameraType with its CameraInfo; neither can change after construction.
     */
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

        /**
         * Each table is sized to its enum's constant count and indexed by ordinal, so a newly
         * added constant stays in bounds but reads 0 until assigned.
         */
        val aspectRatioMap = IntArray(ImageCapture.AspectRatio.values().size)
        val effectMap = IntArray(ImageEffects.FilmType.values().size)
        val orientationMap = IntArray(OrientationFeature.Orientation.values().size)
        val playbackMap = IntArray(EffectControls.Control.values().size)

        /**
         * Values are branch labels starting at 1. Any constant not assigned here keeps the
         * IntArray default of 0, which matches no labelled branch.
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

            // Only BW and C41 get labels; every other FilmType reads 0.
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
            host.setEnabledState(true)
            host.updateLayout()
        }
    }
}

/** The camera screen's class under the name that its pieces and handlers give it. */
typealias ControllerHost = CameraPreviewFragment
