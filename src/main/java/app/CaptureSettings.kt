/*
 * Holds one mutable set of camera capture options, from output surfaces and exposure, focus and
 * flash choices to per-request values such as sensitivity and tonemap curve. The constructor is
 * private, so new instances come only from copy() or ComponentReset. copy() carries every field
 * over, giving a snapshot that can be changed without altering the source's own fields. Visitor
 * wraps a Visitable as a Runnable that hands it to Visitable.handler.
 */
package app

import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.TonemapCurve
import android.util.Range
import android.util.Size
import android.view.Surface
import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.camera.utils.SonyCameraInfo

class CaptureSettings private constructor() : Cloneable {
    var previewMode = PreviewMode.PREVIEW

    var surface: Surface? = null
    var surfaceSize: Size? = null
    var secondarySurface: Surface? = null
    internal var secondarySurfaceSize: Size? = null
    var exposureMode = ExposureMode.AUTO
    var focusMode = FocusMode.AUTO
    var flashMode = FlashMode.ON
    var exposureLock = false
    var whiteBalanceLock = false
    /**
     * Defaults to a fixed 24 to 24 frame range; android.util.Range is immutable, so copies can
     * share the same instance.
     */
    var fpsRange: Range<Int> = Range(24, 24)
    var focusDistance: Float? = null
    var zoomRatio: Float? = null
    var aperture: Float? = null

    var exposureConfig: ExposureConfig? = null
    var cameraConfig: CameraConfig? = null


    var colorMode = ColorMode.OPTICAL

    var manualMode = false
    private var pendingUpdate = false
    var antibandingMode = AntibandingMode.ANTIBANDING_AUTO

    var noiseReduction = NoiseReduction.OFF

    var shutterMode = ShutterMode.FAST
    var stabilization = Stabilization.FAST
    var denoise = Denoise.FAST
    var edgeMode = EdgeMode.FAST
    var hotPixel = HotPixel.FAST
    var sceneMode = SceneMode.FAST
    var lens = Lens.OFF
    private var focalLength: Float? = null
    var tonemapCurve: TonemapCurve? = null
    var sensitivity: Int? = null
    var exposureTime: Long? = null
    var sonyCinemaProfile: SonyCameraInfo.SonyCinemaProfile? = null

    var status = Status.DISABLED

    /**
     * Extra integer request keys with their values; copy() puts them into the copy's own map, so
     * later puts on either object stay separate.
     */
    private val extraKeys = hashMapOf<CaptureRequest.Key<Int>, Int>()

    /**
     * Delegates to copy(), so the result is built field by field rather than by Object's clone.
     */
    public override fun clone(): Any {
        return copy()
    }

    // denoise, edgeMode, hotPixel and sceneMode are copied along with the other settings
    fun copy(): CaptureSettings {
        // Surfaces, sizes, curves and configs other than cameraConfig are assigned by reference,
        // so both objects point at the same instances.
        val settings = CaptureSettings()
        settings.previewMode = previewMode
        settings.surface = surface
        settings.surfaceSize = surfaceSize
        settings.secondarySurface = secondarySurface
        settings.secondarySurfaceSize = secondarySurfaceSize
        settings.exposureMode = exposureMode
        settings.focusMode = focusMode
        settings.flashMode = flashMode
        settings.exposureLock = exposureLock
        settings.whiteBalanceLock = whiteBalanceLock
        settings.fpsRange = fpsRange
        settings.focusDistance = focusDistance
        settings.zoomRatio = zoomRatio
        settings.exposureConfig = exposureConfig
        // cameraConfig is rebuilt from its type, id, value and extras, so the copy holds its own
        // CameraConfig object while extras is passed along as the same reference.
        settings.cameraConfig =
            if (cameraConfig == null)
                null
            else
                cameraConfig!!.let { CameraConfig(it.type, it.id, it.value, it.extras) }
        settings.colorMode = colorMode
        settings.manualMode = manualMode
        settings.pendingUpdate = pendingUpdate
        settings.antibandingMode = antibandingMode
        settings.noiseReduction = noiseReduction
        settings.shutterMode = shutterMode
        settings.stabilization = stabilization
        settings.denoise = denoise
        settings.edgeMode = edgeMode
        settings.hotPixel = hotPixel
        settings.sceneMode = sceneMode
        settings.focalLength = focalLength
        settings.aperture = aperture
        settings.lens = lens
        settings.status = status
        settings.tonemapCurve = tonemapCurve
        settings.sensitivity = sensitivity
        settings.exposureTime = exposureTime
        settings.sonyCinemaProfile = sonyCinemaProfile
        settings.extraKeys.putAll(extraKeys)
        return settings
    }

    class Visitor(private val target: Visitable) : Runnable {

        override fun run() {
            // Runs on whatever thread executes this Runnable, passing the stored target to the
            // shared handler.
            Visitable.handler.handle(target)
        }
    }

    /**
     * Starts from a freshly constructed CaptureSettings, which only this nested class and copy()
     * can create.
     */
    class ComponentReset {
        val settings = CaptureSettings()

        /**
         * Nulls both surfaces and their sizes together, so no size is left paired with a missing
         * surface; the other settings keep their values.
         */
        fun clearSurfaces() {
            with(settings) {
                surface = null
                surfaceSize = null
                secondarySurface = null
                secondarySurfaceSize = null
            }
        }
    }
}
