/*
 * Gathers frame consumers (a preview, a burst capture output and any added listeners) and feeds
 * them to a FramePipeline built on the camera's native 4:3 resolutions. Until startImpression
 * creates the pipeline, consumers wait in adList; once it exists, adds and removes go to the
 * pipeline, so each attach and detach method checks impression first. scope() and
 * exceptionHandler() expose a task scope and a handler that reports failures to Crashlytics.
 */
package common

import android.app.Application
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import com.calmezo.firstlight.MainActivity
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ImageCapture
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.math.rint

class CameraFragmentViewModel(app: Application): ApplicationViewModel(app), FramePipeline.Callback {

    private val application = app
    private val adList = ArrayList<FrameConsumer>(5)
    private var mainActivityItems: List<MainActivity.CaptureOption>? = null
    private var impression: FramePipeline? = null
    private var muteAd: PreviewOutput? = null
    /**
     * Read once when the view model is built, so every later pipeline gets these sizes.
     */
    private val nativeResolutions = CameraManager.getCameraInfo().native4x3Resolutions
    private var multipleImages: CaptureOutput? = null
    val items : List<MainActivity.CaptureOption>? get() = mainActivityItems

    init {
        ImageCapture.refresh()
    }

    private val scope = TaskScopes.Factory.create(TaskDispatchers.defaultContext())

    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        val customException = RuntimeException("CameraFragmentViewModelFailed", exception)
        FirebaseCrashlytics.getInstance().recordException(customException)
        exception.printStackTrace()
    }


    fun scope() = scope
    fun exceptionHandler() = exceptionHandler

    /**
     * Consumers added before this call reach the new pipeline through adList; the options fetched
     * here also back items.
     */
    fun startImpression(contrastRatio: Float) {
        ImageCapture.refresh()
        val options = ImageCapture.currentOptions()
        mainActivityItems = options
        // Each surface the pipeline hands out is bound to the camera with the current capture options.
        impression = FramePipeline(adList, nativeResolutions, contrastRatio, this) { surface: Surface, size: Size ->
            CameraManager.attachSurface(surface, size, options)
        }
    }

    fun releaseImpression() {
        // Runs while impression is still set, so the burst output is removed from the pipeline
        // rather than from adList.
        releaseImages()
        adList.clear()
        impression?.shutdown()
        impression = null
    }

    fun addPreview(surface: SurfaceTexture, lifecycleOwner: LifecycleHost, width: Int, contrastRatio: Float) {
        // Width 1000 at ratio 1.5 gives 666.67, which rounds to 667 and is then bumped to the even
        // 668.
        var newHeight = rint(width / contrastRatio).toInt()
        // Keep the preview height even.
        if (newHeight%2 != 0) newHeight++
        val newSize = Size(width, newHeight)
        val ad = PreviewOutput(application.applicationContext, lifecycleOwner, Surface(surface), newSize)
        if (impression == null) adList.add(ad) else impression?.addConsumer(ad)
        // Only the latest preview is tracked, so detachPreview reaches just this one.
        muteAd = ad
    }

    fun detachPreview() {
        muteAd?.let {
            if (impression != null) impression?.removeConsumer(it) else adList.remove(it)
            it.release()
        }
        muteAd = null
    }

    fun attachMultipleImages(lifecycleOwner: LifecycleHost) {

        multipleImages?.let {
            // An active output is kept and no new one is made; an inactive one is detached and
            // closed before being replaced.
            if (it.isActive()) {
                return
            }
            if (impression != null) impression?.removeConsumer(it) else adList.remove(it)
            it.close()
            multipleImages = null
        }

        val burstCapture = CaptureOutput(application.applicationContext, lifecycleOwner)

        if (impression != null) {
            impression?.addConsumer(burstCapture)
        }
        else {
            adList.add(burstCapture)
        }

        multipleImages = burstCapture
    }

    fun releaseImages() {
        multipleImages?.let {
            if (impression != null) impression?.removeConsumer(it) else adList.remove(it)
            it.release()
        }
        multipleImages = null
    }

    /**
     * Without a running pipeline the listener waits in adList until the next startImpression.
     */
    fun addListener(listener: FrameConsumer) {
        if (impression!= null) {
            impression?.addConsumer(listener)
        }
        else {
            adList.add(listener)
        }
    }

    fun removeListener(filter: FrameConsumer) {
        if (impression!= null) {
            impression?.removeConsumer(filter)
        }
        else {
            adList.remove(filter)
        }
    }
}
