/*
 * Meters scene brightness from camera frames. A CropRenderer draws a crop rect around the metering
 * point from the frame texture. The pixels are read back into a bitmap and binned into a
 * 256-bucket luminance histogram, whose 90% point is published as highlightMass through
 * sharedCounter. ExposureFeature observers rebuild the rect and bitmap and push the rect to the
 * renderer whenever the spot point or metering region changes. The renderer is created in
 * onSurfaceCreated and released in onStop, and onFrame stops before drawing while it is null.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.Range
import android.util.Size
import com.calmezo.firstlight.features.ExposureFeature
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.nio.ByteBuffer
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import androidx.lifecycle.LifecycleOwner

class LightMeter(
  private val context: Context,
  lifecycleOwner: LifecycleOwner
) : BaseFrameCallback("LightMeter", Size(100, 76)) {

  private var lastTimeMillis = 0L

  private var cameraGesture: CropRenderer? = null

  private var rotationDegrees = 270f
  private var flipVertical = true
  private var flipHorizontal = true

  /**
   * Crop in frame pixels; each time it is assigned, bitmap is recreated with the same width and
   * height.
   */
  private var rect: Rect

  private var bitmap: Bitmap

  /**
   * Reused across frames and zeroed at the start of each processFrame.
   */
  private val histogram = IntArray(256)

  init {
    // Starts centred until an observer below supplies another rect.
    rect = rectFor(PointF(0.5f, 0.5f), frameSize())
    bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
    start()

    // Follow the spot metering point
    ExposureFeature.spotPointData().TypeReference(lifecycleOwner) { point ->
      updateRect(rectFor(point, frameSize()))
      cameraGesture?.setCropRect(rect)
    }

    // Follow the metering region
    ExposureFeature.meteringRegionData().TypeReference(lifecycleOwner) { region ->
      val cropRegion = when (region) {
        // SPOT reads the current point directly, so switching to it recentres without waiting for
        // a new point.
        ExposureFeature.MeteringRegion.SPOT -> rectFor(ExposureFeature.spotPoint(), frameSize())
        ExposureFeature.MeteringRegion.CENTER -> rectFor(PointF(0.5f, 0.5f), frameSize())
        else -> rectFor(PointF(0.5f, 0.5f), frameSize())
      }
      updateRect(cropRegion)
      cameraGesture?.setCropRect(rect)
    }
  }

  /**
   * Recreating the bitmap keeps its size equal to the new crop that copyPixelsFromBuffer fills in
   * processFrame.
   */
  private fun updateRect(t: Rect) {
    rect = t
    bitmap = Bitmap.createBitmap(t.width(), t.height(), Bitmap.Config.ARGB_8888)
  }

  override fun onStart() {
    try {
      setActive(true)
    } catch (e: RuntimeException) {
      FirebaseCrashlytics.getInstance().recordException(e)
    }
  }

  override
  fun onSurfaceCreated() {
    // Releases any renderer from an earlier surface before binding a new one to this surface's
    // texture.
    cameraGesture?.release()
    val gesture = CropRenderer(context, frameSize(), false)
    gesture.setCropRect(rect)
    gesture.input.textureId = textureId()
    cameraGesture = gesture
  }

  override
  fun onFrame(fs: FloatArray) {
    if (!ExposureFeature.isMeteringEnabled()) {
      return
    }

    if (ExposureFeature.meterMode() == MeterMode.OFF) {
      return
    }

    // Throttling, run at most once every 66 ms.
    val curTimeMillis = System.currentTimeMillis()
    if (curTimeMillis - lastTimeMillis < 66) {
      return
    }
    // lastTimeMillis starts at 0, so the first frame always passes the throttle.
    lastTimeMillis = curTimeMillis

    // Rotate the image, then flip it vertically, then flip it again
    // horizontally.
    if (rotationDegrees > 0) {
      // Each Matrix call post-multiplies fs in place, so coordinates are rotated or scaled first
      // and then shifted; at 270 degrees (x, y) becomes (y, 1 - x), staying inside the unit
      // square.
      android.opengl.Matrix.translateM(fs, 0, 0.0f, 1.0f, 0.0f)
      android.opengl.Matrix.rotateM(fs, 0, rotationDegrees, 0.0f, 0.0f, 1.0f)
    }
    if (flipVertical) {
      // Maps (x, y) to (1 - x, 1 - y).
      android.opengl.Matrix.translateM(fs, 0, 1.0f, 1.0f, 0.0f)
      android.opengl.Matrix.scaleM(fs, 0, -1.0f, -1.0f, 1.0f)
    }
    if (flipHorizontal) {
      // Maps (x, y) to (1 - x, y).
      android.opengl.Matrix.translateM(fs, 0, 1.0f, 0.0f, 0.0f)
      android.opengl.Matrix.scaleM(fs, 0, -1.0f, 1.0f, 1.0f)
    }

    // Draw the cropped frame and read its pixels back
    val cameraGestureNonNull = cameraGesture ?: return
    cameraGestureNonNull.draw(fs)
    val buffer = cameraGestureNonNull.readPixels() ?: return

    processFrame(buffer)
  }

  override
  fun onStop() {
    setActive(false)
    super.release()
    cameraGesture?.release()
  }

  private fun processFrame(buffer: ByteBuffer) {
    bitmap.copyPixelsFromBuffer(buffer)
    Arrays.fill(histogram, 0)

    val width = bitmap.width
    val height = bitmap.height
    // Holds the bitmap row by row as ARGB ints, width * height entries.
    val pixels = IntArray(width * height)
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
    for (pixel in pixels) {
      val red = Color.red(pixel)
      val green = Color.green(pixel)
      val blue = Color.blue(pixel)

      // Luminance of the pixel, bucketed 0..255
      val gray = (0.2126f * red + 0.7152f * green + 0.0722f * blue)
      // The weights sum to 1, so white (255, 255, 255) lands in bucket 255 and black in bucket 0.
      val bucket = gray.roundToInt().coerceAtMost(255)
      histogram[bucket]++
    }

    // Written through the delegate, so readers of sharedCounter see the new value.
    highlightMass = highlightMassOf(histogram)
  }

  // One bucket below the first at which more than 90% of all pixels are counted, 255 if none.
  private fun highlightMassOf(buckets: IntArray): Int {
    var total = 0
    for (count in buckets) {
      total += count
    }
    var cumulative = 0
    for (i in 0 until 256) {
      cumulative += buckets[i]
      // With 100 pixels, 90 in buckets 0..199 and 10 in bucket 200, the sum first exceeds 90 at i
      // = 200, giving 199; an all-zero histogram never exceeds 0 and falls through to 255.
      if (cumulative > 0.9 * total) {
        return max(0, i - 1)
      }
    }
    return 255
  }

  companion object {
    private val counter = MainThreadValue(0)
    val sharedCounter: MainThreadValue<Int>
      get() = counter
    /**
     * Keeps the centre at least 0.1 from each edge, so the rect spans between 0.4 and 0.6 of each
     * axis.
     */
    private var range = Range<Float>(0.1f, 0.9f)

    private var highlightMass: Int by sharedCounter

    /**
     * Returns the metering rect in pixels of [size] around [touchPoint], given
     * in normalized coordinates and clamped to [range] first.
     */
    fun rectFor(touchPoint: PointF, size: Size): Rect {
      val centerX = range.clamp(touchPoint.x)
      val centerY = range.clamp(touchPoint.y)

      val distance = 0.3f // Taking 30% of the surrounding area.
      val rect = RectF(
        max(0f, centerX - distance),
        max(0f, centerY - distance),
        min(1f, centerX + distance),
        min(1f, centerY + distance)
      )

      // Scaling by size - 1 maps 1.0 to the last pixel index; on a 100-wide frame, x from 0.2 to
      // 0.8 gives left 19 and right 79.
      val left = (rect.left * (size.width - 1)).toInt()
      val right = (rect.right * (size.width - 1)).toInt()
      val top = (rect.top * (size.height - 1)).toInt()
      val bottom = (rect.bottom * (size.height - 1)).toInt()

      return Rect(
        min(left, size.width - 1),
        min(top, size.height - 1),
        min(right, size.width - 1),
        min(bottom, size.height - 1)
      )
    }

  }

}
