/*
 * Runs still, burst and timed-burst camera captures through CameraManager and turns the returned
 * Image or Bitmap frames into finished Bitmaps. A timed burst is driven by a BurstCountDownTimer
 * stored in captureTimer, together with a BurstCaptureStateManager, and only one may run at a time
 * until stopBurstCapture clears it. The fair semaphore created for each timed burst is shared with
 * prepareImage, which releases a permit per frame when bitmaps are returned. Captures are passed
 * to callback adapters or observers, which report through the nested callback interfaces.
 */
package o

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.media.AudioTrack
import android.media.Image
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.CountDownTimer
import android.os.Process
import android.view.ViewConfiguration
import com.calmezo.firstlight.camera.CameraManager
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.features.ImageCapture
import com.calmezo.firstlight.features.ImageEffects
import com.calmezo.firstlight.firebase.FirstlightAnalytics
import java.util.ArrayList
import java.util.concurrent.Semaphore

class BurstCaptureHelper {
   /**
    * Non-null only while a timed burst runs; startBurstCapture rejects a new burst until this is
    * cleared.
    */
   private var captureTimer: CountDownTimer? = null
   /**
    * Replaced with a new 15-permit fair semaphore on every timed burst start.
    */
   private var burstSemaphore: Semaphore? = null

   @Suppress("ThrowableNotThrown")
   fun startBurstCapture(
      settings: CaptureSettings, burstsPerSecond: Int, callback: BurstCallback
   ) {
      // Logging happens before the checks below, so a call that is then rejected is still logged.
      FirstlightAnalytics.logBurstCapture(settings, burstsPerSecond, 40)
      require(captureTimer == null) { "A burst capture already started, call stopBurstCapture() first." }

      if (settings.returnBitmap() && settings.format() !in supportedFormats) {
         throw IllegalArgumentException(
            "Format ${settings.format()} does not support bitmap conversion, set returnBitmap to false."
         )
      }

      val burstCompletionTrigger = BurstCaptureStateManager(callback, settings, this)

      // burstsPerSecond must be positive, since zero throws ArithmeticException here; for 4 per
      // second the timeout is 40000 / 4 = 10000 ms and the tick interval passed below is 1000 / 4
      // = 250 ms.
      val burstTimeoutMs = 40000 / burstsPerSecond
      // Frame numbering restarts at 0 for each burst.
      settings.setImageIndex(0)

      burstSemaphore = Semaphore(15, true)

      val timer = BurstCountDownTimer(
         callback, settings, this, burstCompletionTrigger, burstTimeoutMs, 1000 / burstsPerSecond
      )
      timer.start()
      captureTimer = timer
   }

   fun stopBurstCapture() {
      // CountDownTimer.cancel does not call onFinish, so it is called here to run the end-of-burst
      // handling; with no running burst this does nothing.
      captureTimer?.let {
         it.cancel()
         it.onFinish()
      }
      // Clearing the field lets startBurstCapture accept a new burst.
      captureTimer = null
   }

   fun captureImage(
      settings: CaptureSettings, callback: CaptureCallback
   ) {
      FirstlightAnalytics.logImageCapture(settings)
      // The adapter wraps the caller's callback so CameraManager reports to it together with these
      // settings and this helper.
      val observer = CaptureCallbackAdapter(callback, settings, this)
      CameraManager.captureImage(settings.cameraId().toString(), settings.format(), settings.captureParams(), observer)
   }

   fun captureImageBurst(
      settings: CaptureSettings, listener: BurstResultListener2
   ) {
      FirstlightAnalytics.logBurstCapture(settings, 7)

      // A fixed burst of 7 frames; the two empty lists receive the images and their CaptureResult
      // metadata as frames arrive.
      val burstResultListener = BurstCaptureObserver(
         listener, settings, this, ArrayList<Any>(), ArrayList<CaptureResult>(), 7
      )
      CameraManager.captureBurst(
         settings.cameraId().toString(), settings.exposureConfig(), 7, settings.format(), settings.captureParams(), burstResultListener
      )
   }

   private fun prepareImage(settings: CaptureSettings, burstImageOrBitmap: Any?, returnBitmap: Boolean): Bitmap? {
      // Only Image or Bitmap input is accepted; null or any other type throws
      // IllegalArgumentException.
      val prepInputImageResult = when (burstImageOrBitmap) {
         is Image -> PreprocessedInputImage(AppContext.applicationContext(), burstImageOrBitmap)
         is Bitmap -> PreprocessedInputImage(AppContext.applicationContext(), burstImageOrBitmap)
         else -> throw IllegalArgumentException()
      }

      // Frees a slot for the next burst frame
      if (returnBitmap) {
         burstSemaphore?.release()
      }

      // 4:3 frames are left uncropped; every other ratio is cropped before the later steps.
      if (settings.aspectRatio() != ImageCapture.AspectRatio.AR_4_3) {
         prepInputImageResult.cropToAspectRatio(settings.aspectRatio().ratio())
      }

      // Filters and effects are applied only when no bitmap is requested for return.
      if (settings.filter() != ImageEffects.Filter.OFF && !returnBitmap) {
         prepInputImageResult.applyFilter(settings.filter().value())
      }

      if (settings.look() != ColorLook.none()) {
         val look = ColorLookLoader.load(settings.look().id())
         prepInputImageResult.applyLook(look)
      }

      if (settings.isMirrored()) {
         prepInputImageResult.mirror()
      }

      if (settings.rotation() > 0) {
         prepInputImageResult.rotate(settings.rotation())
      }

      // The effect actually applied comes from ImageEffects.currentEffect(), tuned to the current
      // exposure ISO, and settings.effect() only decides whether it runs.
      if (settings.effect() != ImageEffects.Effect.OFF && !returnBitmap) {
         val effect = ImageEffects.currentEffect()
         val iso = ExposureFeature.currentExposure().iso
         prepInputImageResult.applyEffect(effect.forIso(iso))
      }

      val image = prepInputImageResult.toBitmap()

      return image
   }

   interface CaptureCallback {
      fun onCaptureCompleted(settings: CaptureSettings, characteristics: CameraCharacteristics, images: List<Any>, bitmaps: List<CaptureResult>)
      /**
       * reason defaults to -3 when the caller gives none.
       */
      fun onError(settings: CaptureSettings, reason: Int = -3, message: String? = null)
      fun onCaptureFailed(error: String, response: CaptureFailure)
   }

   interface BurstCallback {
      fun onError(settings: CaptureSettings, error: Int = -3, response: String? = null)
      fun onFinished(settings: CaptureSettings)
      fun onProgress(settings: CaptureSettings, count: Int)
      fun onImageCaptured(
         settings: CaptureSettings, error: Int, response: Any?, characteristics: CameraCharacteristics, metadata: CaptureResult
      )
   }

   interface BurstResultListener2 {
      fun onImageCaptured(settings: CaptureSettings, imageIndex: Int, image: Any?, characteristics: CameraCharacteristics, metadata: CaptureResult)

      fun onBurstCompleted(
         settingsList: List<CaptureSettings>, images: List<Any>, characteristics: CameraCharacteristics, bitmaps: List<CaptureResult>
      )

      fun onError(settings: CaptureSettings, error: Int = -3, message: String? = null)
   }

   /**
    * Forwards a finished media scan, together with the image and metadata lists, the handler
    * listener and the request, to a static method called by reflection.
    */
   @Suppress("NestedLambdaShadowedImplicitParameter")
   class BurstResultListener(
      private val imagesTarget: ArrayList<*>,
      private val metadataTarget: ArrayList<*>,
      private val resultHandler: ScanResultHandler.Listener,
      private val scanRequest: ScanRequest
   ) : MediaScannerConnection.OnScanCompletedListener {
      override fun onScanCompleted(path: String?, uri: Uri?) {
         try {
            val maxVolume = AudioTrack.getMaxVolume()
            // Reduces the maximum volume to its sign (1, 0 or -1), which becomes part of the third
            // value passed to ClassResolver.resolve.
            val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
            // Resolves the handler class at runtime and forwards the scan result to it
            (ClassResolver.resolve(
               (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
               Process.myPid() shr 22,
               19 - volumeSign
            ) as Class<*>)
               .getMethod(
                  "containsTypeVariable", ArrayList::class.java, ArrayList::class.java,
                  ScanResultHandler.Listener::class.java, ScanRequest::class.java, String::class.java, Uri::class.java
               )
               .invoke(null, imagesTarget, metadataTarget, resultHandler, scanRequest, path, uri)
         } catch (e: Throwable) {
            // Reflection wraps exceptions thrown by the invoked method, so the cause is rethrown
            // when there is one.
            throw e.cause ?: e
         }
      }
   }

   companion object {
      // Image formats that can be converted to a bitmap
      private val supportedFormats =
         listOf(ImageFormat.JPEG, ImageFormat.HEIC, ImageFormat.DEPTH16, ImageFormat.DEPTH_JPEG, ImageFormat.YUV_420_888)

      /**
       * Still-image version of prepareImage that only crops, mirrors and rotates, with no filter,
       * look, effect or semaphore release; non-Image or non-Bitmap input throws
       * IllegalArgumentException.
       */
      private fun prepareStillImage(settings: CaptureSettings, imageOrBitmap: Any?): Bitmap? {
         val prepInputImageResult = when (imageOrBitmap) {
            is Image -> PreprocessedInputImage(AppContext.applicationContext(), imageOrBitmap)
            is Bitmap -> PreprocessedInputImage(AppContext.applicationContext(), imageOrBitmap)
            else -> throw IllegalArgumentException()
         }

         if (settings.aspectRatio() != ImageCapture.AspectRatio.AR_4_3) {
            prepInputImageResult.cropToAspectRatio(settings.aspectRatio().ratio())
         }

         if (settings.isMirrored()) {
            prepInputImageResult.mirror()
         }

         // Only positive rotations are applied, so 0 or negative values leave the frame unrotated.
         if (settings.rotation() > 0) {
            prepInputImageResult.rotate(settings.rotation())
         }

         return prepInputImageResult.toBitmap()
      }
   }
}
