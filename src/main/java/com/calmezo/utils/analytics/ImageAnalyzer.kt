/*
 * Builds colour histograms, a hue histogram, an eight-zone luminance histogram and a UV
 * vectorscope from RGBA frame bytes, and hands them to listeners. Frames from processNewFrame and
 * notifications from notifyListeners are posted to a background Handler thread that exists between
 * lifecycle start and stop. calcAnalytics writes raw per-frame arrays, and applyTemporalSmoothing
 * blends them into the *S arrays that listeners receive. Both take the semaphore sem around the
 * shared arrays. The same semaphore guards the listener sets, and analysisType, a bit mask from
 * updateAnalysisType, picks which outputs are computed.
 */
package com.calmezo.utils.analytics

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.nio.ByteBuffer
import java.util.concurrent.Semaphore
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import app.ImageAnalysisTask
import o.AnalyzerRunnable
import o.isSamsungS10e

@MainThread
object ImageAnalyzer : LifecycleObserver {

	private const val VECTOR_SCOPE_SIZE = 256

	/**
	 * Each value is a bit flag, so HistogramRGB is 7, the union of red, green and blue, and id is
	 * the same number used as the key in listenerMap.
	 */
	enum class AnalysisType(val value: Int) {
		HistogramRed(1), HistogramGreen(2), HistogramBlue(4), HistogramRGB(1 + 2 + 4), HistogramLuminance(8), HistogramZones(16), HistogramHue(32), UVScope(64);

		/** The key of its listeners. */
		val id: Int get() = value
	}

	/**
	 * Bit mask of AnalysisType values to compute; zero makes processNewFrame drop frames.
	 */
	private var analysisType = 0
	/**
	 * One permit, shared by the frame analysis, the smoothing pass, the listener snapshot and
	 * holders of lock, so none of them overlap.
	 */
	private val sem = Semaphore(1)
	private var temporalSmoothness = 3 // number of samples for the exponential moving average
	/**
	 * Multiplier applied to the square root of each vectorscope cell count.
	 */
	private var vectorscopeIntensity = 50
	/**
	 * When true, the first ten bins of the red, green, blue and luminance histograms are damped.
	 */
	private var applyProgressiveScale = true
	private val yuv = IntArray(size = 3)
	private val rgb = IntArray(size = 3)
	/**
	 * Non-null only between onStart and onStop; posts made while it is null are silently skipped.
	 */
	private var handler: Handler? = null

	/**
	 * Marker type; processQueue casts each listener to the sub-interface matching its key, so a
	 * listener in the wrong set throws ClassCastException.
	 */
	interface AnalysisListener
	interface AnalysisRGBListener : AnalysisListener {
		fun onRGBAnalysisCompleted(analysisType: AnalysisType, redHistogram: FloatArray, greenHistogram: FloatArray, blueHistogram: FloatArray)
	}
	interface AnalysisSimpleListener : AnalysisListener {
		fun onSimpleAnalysisCompleted(analysisType: AnalysisType, histogram: FloatArray)
	}
	interface AnalysisUVListener : AnalysisListener {
		fun onUVAnalysisCompleted()
	}
	/** A histogram's listener under the name that the analyzers give it ([onHistogram]). */
	interface AnalysisHistogramListener : AnalysisSimpleListener {
		fun onHistogram(type: AnalysisType, data: FloatArray)

		override fun onSimpleAnalysisCompleted(analysisType: AnalysisType, histogram: FloatArray) = onHistogram(analysisType, histogram)
	}
	/** The RGB histogram's listener under the name that the analyzers give it ([onRGBHistogram]). */
	interface AnalysisRGBHistogramListener : AnalysisRGBListener {
		fun onRGBHistogram(type: AnalysisType, reds: FloatArray, greens: FloatArray, blues: FloatArray)

		override fun onRGBAnalysisCompleted(analysisType: AnalysisType, redHistogram: FloatArray, greenHistogram: FloatArray, blueHistogram: FloatArray) =
			onRGBHistogram(analysisType, redHistogram, greenHistogram, blueHistogram)
	}

	/** The lock under which the analyzers change the listeners, as the analysis changes its histograms. */
	val lock: Semaphore get() = sem
	/** The listeners of each analysis type, by its [AnalysisType.id]. */
	val listeners: Map<Int, MutableSet<AnalysisListener>> get() = listenerMap
	var listenerCount = 0

	/**
	 * Keys equal the AnalysisType values; LinkedHashSet keeps insertion order, so listeners of one
	 * type are called in the order added, and duplicates are ignored.
	 */
	private val listenerMap = hashMapOf<Int, MutableSet<AnalysisListener>>(
		Pair(first = 1, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 2, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 4, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 7, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 8, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 16, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 32, second = LinkedHashSet<AnalysisListener>()),
		Pair(first = 64, second = LinkedHashSet<AnalysisListener>())
	)

	/**
	 * Indexed [U][V]; uvScopeMap holds the current frame and uvScopeMapS the smoothed result that
	 * is rendered into buffer.
	 */
	private val uvScopeMap = Array(VECTOR_SCOPE_SIZE) { IntArray(VECTOR_SCOPE_SIZE) }
	private val uvScopeMapS = Array(VECTOR_SCOPE_SIZE) { IntArray(VECTOR_SCOPE_SIZE) }
	/**
	 * RGBA image of the vectorscope, 256 by 256 pixels at 4 bytes each.
	 */
	private val buffer = ByteBuffer.allocate(VECTOR_SCOPE_SIZE * VECTOR_SCOPE_SIZE * 4)

	private val histogramZones = FloatArray(size = 8) { 0f }
	private val histogramZonesS = FloatArray(size = 8) { 0f }

	private val histogramLuminance = FloatArray(size = 256) { 0f }
	private val histogramLuminanceS = FloatArray(size = 256) { 0f }

	private val histogramRed = FloatArray(size = 256) { 0f }
	private val histogramGreen = FloatArray(size = 256) { 0f }
	private val histogramBlue = FloatArray(size = 256) { 0f }
	private val histogramRedS = FloatArray(size = 256) { 0f }
	private val histogramGreenS = FloatArray(size = 256) { 0f }
	private val histogramBlueS = FloatArray(size = 256) { 0f }

	/**
	 * One bin per degree of hue, 0 to 359.
	 */
	private val histogramHue = FloatArray(size = 360) { 0f }
	private val histogramHueS = FloatArray(size = 360) { 0f }

	/**
	 * Only the latest frame is kept; runAnalysis reads this field when it runs, so a frame
	 * replaced before the task runs is never analysed.
	 */
	private var frame: ByteArray = ByteArray(size = 0)

	private val handleProcessNewFrame: Runnable = ImageAnalysisTask()
	private val handleNotifyListeners: Runnable = AnalyzerRunnable()

	/** Analyses the latest frame ([handleProcessNewFrame]'s job). */
	@WorkerThread
	fun runAnalysis() = calcAnalytics(frame)

	/** Hands the listeners the histograms ([handleNotifyListeners]'s job). */
	@WorkerThread
	fun processQueue() {
		// Smoothing must finish before notifying, because listeners are handed the *S arrays
		// themselves, and the next smoothing pass will write into them again.
		applyTemporalSmoothing()
		sem.acquire()
		// Copies each set to a list under the lock, so callbacks run without holding sem and
		// listener changes during a callback cannot disturb iteration.
		val listenerMap = this.listenerMap.mapValues { it.value.toList() }
		sem.release()
		listenerMap.get(7)?.forEach { (it as AnalysisRGBListener).apply { onRGBAnalysisCompleted(AnalysisType.HistogramRGB, histogramRedS, histogramGreenS, histogramBlueS) } }
		listenerMap.get(64)?.forEach { (it as AnalysisUVListener).apply { onUVAnalysisCompleted() } } // UV scope listeners learn new data is ready
		listenerMap.get(8)?.forEach { (it as AnalysisSimpleListener).apply { onSimpleAnalysisCompleted(AnalysisType.HistogramLuminance, histogramLuminanceS) } }
		listenerMap.get(16)?.forEach { (it as AnalysisSimpleListener).apply { onSimpleAnalysisCompleted(AnalysisType.HistogramZones, histogramZonesS) } }
		listenerMap.get(32)?.forEach { (it as AnalysisSimpleListener).apply { onSimpleAnalysisCompleted(AnalysisType.HistogramHue, histogramHueS) } }
		listenerMap.get(1)?.forEach { (it as AnalysisSimpleListener).apply { onSimpleAnalysisCompleted(AnalysisType.HistogramRed, histogramRedS) } }
		listenerMap.get(2)?.forEach { (it as AnalysisSimpleListener).apply { onSimpleAnalysisCompleted(AnalysisType.HistogramGreen, histogramGreenS) } }
		listenerMap.get(4)?.forEach { (it as AnalysisSimpleListener).apply { onSimpleAnalysisCompleted(AnalysisType.HistogramBlue, histogramBlueS) } }
	}

	@OnLifecycleEvent(value = Lifecycle.Event.ON_START)
	private fun onStart() {
		// A new thread is made on every start at lower than default priority, keeping analysis off
		// the main thread.
		val handlerThread = HandlerThread("ImageAnalyzer", Process.THREAD_PRIORITY_LESS_FAVORABLE)
		handlerThread.start()
		handler = Handler(handlerThread.looper)
	}

	@OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
	private fun onStop() {
		// quitSafely lets messages already due run, then ends the thread; clearing handler stops
		// further posts.
		handler?.looper?.quitSafely()
		handler = null
	}

	fun processNewFrame(frame: ByteArray) {
		// Nothing is stored or posted while no analysis is wanted.
		if (analysisType == 0) return
		this.frame = frame
		handler?.post(handleProcessNewFrame)
	}

	fun notifyListeners() {
		handler?.post(handleNotifyListeners)
	}

	/** A frame of the preview's read-back (RGBA): [processNewFrame]. */
	fun analyze(frame: ByteArray) = processNewFrame(frame)

	/** The listeners are due their histograms: [notifyListeners]. */
	fun update() = notifyListeners()

	/** The listeners changed: [updateAnalysisType]. */
	fun updateListeners() = updateAnalysisType()

	/**
	 * ORs into the mask the key of every listener set that is not empty.
	 */
	fun updateAnalysisType() { //recalculate
		analysisType = 0b111111
		listenerMap.keys.forEach { analysisType = analysisType or if (listenerMap[it]?.isNotEmpty() == true) it else 0b000000 }
	}

	@WorkerThread
	private fun calcAnalytics(frame: ByteArray) {
		sem.acquire()
		// Any of the red, green or blue bits enables all three colour histograms together.
		val calculateUVScope = analysisType and 0b1000000 > 0
		val calculateRGB = analysisType and 0b0000111 > 0
		val calculateLuminance = analysisType and 0b0001000 > 0
		val calculateZones = analysisType and 0b0010000 > 0
		val calculateHue = analysisType and 0b0100000 > 0
		if (calculateRGB) {
			histogramRed.fill(0f)
			histogramGreen.fill(0f)
			histogramBlue.fill(0f)
		}
		if (calculateLuminance) histogramLuminance.fill(0f)
		if (calculateZones) histogramZones.fill(0f)
		if (calculateHue) histogramHue.fill(0f)
		if (calculateUVScope) for (x in 0 until VECTOR_SCOPE_SIZE) for (y in 0 until VECTOR_SCOPE_SIZE) uvScopeMap[x][y] = 0
		// Four bytes per pixel; a trailing remainder of fewer than four bytes is ignored, as is
		// the fourth byte of each pixel.
		val size = frame.size / 4
		for (i in 0 until size) {
			val z = i shl 2 //z = index * 4 (4 = RGBA))
			// toUByte keeps channel values in 0..255 instead of the signed -128..127 of Byte.
			val r = frame[z    ].toUByte().toInt()
			val g = frame[z + 1].toUByte().toInt()
			val b = frame[z + 2].toUByte().toInt()
			if (calculateRGB) {
				histogramRed[r]++
				histogramGreen[g]++
				histogramBlue[b]++
			}
			if (calculateLuminance || calculateZones) {
				// Weighted sum truncated by toInt, so black (0, 0, 0) lands in bin 0.
				val l = ((0.2126f * r) + (0.7152f * g) + (0.0722f * b)).toInt() // adding luminance
				if (calculateLuminance) histogramLuminance[l]++
				if (calculateZones) histogramZones[isSamsungS10e.getType(l)]++
			}
			// Only every third pixel feeds the hue histogram; grey pixels where min equals max
			// give -1 and are skipped.
			if (calculateHue && i % 3 == 0) {
				val min = min(min(r, g), b).toFloat()
				val max = max(max(r, g), b).toFloat()
				// The Int differences are divided by a Float, so the fraction is kept. Example:
				// r=255, g=128, b=0 gives max at r, 60 × 128/255 ≈ 30.1, rounded to bin 30; pure
				// blue gives 60 × 4 = 240.
				val hue = if (min == max) -1 else run {
					var hue = 60f * when (max) {
						r.toFloat() -> { (g - b) / (max - min) } // if max equals to r
						g.toFloat() -> { 2f + ((b - r) / (max - min)) } // if max equals to g
						else -> { 4f + ((r - g) / (max - min)) } // assuming that max equals to b
					}
					// A negative hue arises when max is r and b > g, and is wrapped into 0..360.
					if (hue < 0) hue += 360f
					if (hue == 360f) hue += 360f
					hue.roundToInt().let { if (it == 360) 0 else it }
				}
				if (hue != -1) histogramHue[hue]++
			}
			if (calculateUVScope) {
				// U and V in fixed point (1/1024) plus 128, used directly as row and column of
				// uvScopeMap.
				yuv[1] = ((-103 * r - 346 * g + 450 * b) shr 10) + 128 // U = btf[0] = -0.100687 * r - 0.338313 * g + 0.439
				yuv[2] = ((450 * r - 409 * g - 41 * b) shr 10) + 128 // V = btf[1] = 0.439 * r - 0.398941 * g - 0.040048 * b + 128
				uvScopeMap[yuv[1]][yuv[2]]++
			}
		}
		// Bin i is multiplied by sqrt(i/10): bin 0 becomes 0, bin 4 about 0.63 of its count, and
		// bins 10 and up are unchanged.
		if ((calculateRGB || calculateLuminance) && applyProgressiveScale) {
			var left: Float
			var top = 0f
			for (i in 0..9) { // adding progressive scale
				left = i / 10f
				top = sqrt(left)
				histogramRed[i] = histogramRed[i] * top
				histogramGreen[i] = histogramGreen[i] * top
				histogramBlue[i] = histogramBlue[i] * top
				histogramLuminance[i] = histogramLuminance[i] * top
			}
		}
		if (calculateRGB) {
			var max = 0f
			for (i in 0..255) {
				// Three-tap average updated in place, with edges clamped to bins 0 and 255. The
				// running maximum covers all three channels, so they share one scale and the
				// highest bin becomes 1.
				histogramRed[i] = (histogramRed[i] + histogramRed[max(i - 1, 0)] + histogramRed[min(i + 1, 255)]) / 3
				histogramGreen[i] = (histogramGreen[i] + histogramGreen[max(i - 1, 0)] + histogramGreen[min(i + 1, 255)]) / 3
				histogramBlue[i] = (histogramBlue[i] + histogramBlue[max(i - 1, 0)] + histogramBlue[min(i + 1, 255)]) / 3
				if (max < histogramRed[i]) max = histogramRed[i]
				if (max < histogramGreen[i]) max = histogramGreen[i]
				if (max < histogramBlue[i]) max = histogramBlue[i]
			}
			// The guard leaves all-zero histograms, as from an empty frame, unscaled.
			if (max > 0f) for (i in 0..255) {
				histogramRed[i] = histogramRed[i] / max
				histogramGreen[i] = histogramGreen[i] / max
				histogramBlue[i] = histogramBlue[i] / max
			}
		}
		if (calculateLuminance) {
			var max = 0f
			for (i in histogramLuminance.indices) {
				histogramLuminance[i] = (histogramLuminance[i] + histogramLuminance[max(i - 1, 0)] + histogramLuminance[min(i + 1, 255)]) / 3
				if (max < histogramLuminance[i]) max = histogramLuminance[i]
			}
			if (max > 0f) for (i in histogramLuminance.indices) histogramLuminance[i] = histogramLuminance[i] / max
		}
		if (calculateZones) {
			var max = 0f
			// The fullest zone sets the scale so it ends at 1.
			for (i in histogramZones) if (max < i) max = i
			for (i in histogramZones.indices) histogramZones[i] = histogramZones[i] / max
		}
		if (calculateHue) {
			// Each pass averages seven neighbours with indices wrapping round the circle; bin 0
			// uses bins 357 to 359 and 1 to 3.
			for (x in 0..2) for (i in 0 until 360) { // 3 passes
				histogramHue[i] = (histogramHue[i] + histogramHue[(i + 359) % 360] + histogramHue[(i + 1) % 360] + histogramHue[(i + 358) % 360] + histogramHue[(i + 2) % 360] + histogramHue[(i + 357) % 360] + histogramHue[(i + 3) % 360])/7f // 7 samples kernel
			}
			var max = 0f
			for (i in histogramHue) if (max < i) max = i
			if (max > 0f) for (i in histogramHue.indices) histogramHue[i] = histogramHue[i] / max
		}
		if (calculateUVScope) {
			for (x in uvScopeMap.indices) for (y in uvScopeMap[x].indices)
				// Square root compresses counts. With intensity 50, a count of 4 becomes 100 and a
				// count of 100 becomes 500; values above 255 are capped later when drawing.
				uvScopeMap[x][y] = (sqrt(uvScopeMap[x][y].toFloat()) * vectorscopeIntensity).toInt()
			for (x in uvScopeMap.indices) for (y in uvScopeMap[x].indices) // 5 tap spatial filtering
				// Five-tap cross average, updated in place with edges clamped to the border.
				uvScopeMap[x][y] = (uvScopeMap[x][y] + uvScopeMap[max(x - 1, 0)][y] + uvScopeMap[x][max(y - 1, 0)] + uvScopeMap[min(x + 1, VECTOR_SCOPE_SIZE - 1)][y] + uvScopeMap[x][min(y + 1, VECTOR_SCOPE_SIZE - 1)]) / 5
		}
		sem.release()
	}

	/**
	 * Flags are read before taking sem; the *S arrays move a 1/temporalSmoothness share toward the
	 * latest frame's values.
	 */
	private fun applyTemporalSmoothing() {
		val calculateUVScope = analysisType and 0b1000000 > 0
		val calculateRGB = analysisType and 0b0000111 > 0
		val calculateLuminance = analysisType and 0b0001000 > 0
		val calculateZones = analysisType and 0b0010000 > 0
		val calculateHue = analysisType and 0b0100000 > 0
		sem.acquire()
		if (calculateRGB) {
			// With temporalSmoothness 3, a bin at 0 facing a new value of 0.9 becomes 0.3, then
			// 0.5 on the next call.
			for (i in histogramRedS.indices) histogramRedS[i] = histogramRedS[i] + (histogramRed[i] - histogramRedS[i]) / temporalSmoothness // exponential moving average
			for (i in histogramGreenS.indices) histogramGreenS[i] = histogramGreenS[i] + (histogramGreen[i] - histogramGreenS[i]) / temporalSmoothness // exponential moving average
			for (i in histogramBlueS.indices) histogramBlueS[i] = histogramBlueS[i] + (histogramBlue[i] - histogramBlueS[i]) / temporalSmoothness // exponential moving average
		}
		if (calculateLuminance) {
			for (i in histogramLuminanceS.indices) histogramLuminanceS[i] = histogramLuminanceS[i] + (histogramLuminance[i] - histogramLuminanceS[i]) / temporalSmoothness // exponential moving average
		}
		if (calculateZones) {
			for (i in histogramZonesS.indices) histogramZonesS[i] = histogramZonesS[i] + (histogramZones[i] - histogramZonesS[i]) / temporalSmoothness // exponential moving average
		}
		if (calculateHue) {
			for (i in histogramHueS.indices) histogramHueS[i] = histogramHueS[i] + (histogramHue[i] - histogramHueS[i]) / temporalSmoothness // exponential moving average
		}
		if (calculateUVScope) {
			for (x in uvScopeMapS.indices) for (y in uvScopeMapS[x].indices)
				// Integer division truncates: from 0 toward 10 the cell goes to 3, then to 5.
				uvScopeMapS[x][y] = uvScopeMapS[x][y] + (uvScopeMap[x][y] - uvScopeMapS[x][y]) / temporalSmoothness // exponential moving average
			buffer.clear()
			val luma = 100044 // fixed luma for every point, in 1/1024 units
			// Each cell gets a colour from its U (x) and V (y) offset around 128 at fixed luma,
			// scaled by the cell's capped smoothed value.
			for (x in uvScopeMapS.indices) for (y in uvScopeMapS[x].indices) {
				// Capped at 255 so the colour factor below stays at or under full strength.
				val luminance = min(uvScopeMapS[x][y], 255)
				val cb = x - 128
				val cr = y - 128
				rgb[0] = (luma + 1836 * cr) shr 10 // R = y + 1.793 * cr
				rgb[1] = (luma - 547 * cr - 218 * cb) shr 10 // G = y - 0.534 * cr - 0.213 * cb
				rgb[2] = (luma + 2165 * cb) shr 10 // B = y + 2.114 * cb
				rgb[0] = if (rgb[0] < 0) 0 else if (rgb[0] > 255) 255 else rgb[0] // color clamping
				rgb[1] = if (rgb[1] < 0) 0 else if (rgb[1] > 255) 255 else rgb[1] // color clamping
				rgb[2] = if (rgb[2] < 0) 0 else if (rgb[2] > 255) 255 else rgb[2] // color clamping
				// Byte offset 4·x + 1024·y places column x of row y, 256 pixels per row; for
				// example, x=1, y=2 writes at 2052.
				buffer.apply { put((x shl 2) + (y shl 8 shl 2), (rgb[0].toFloat() / 255 * luminance).toInt().toByte()) } // colors multiplied by their own luminance level
				buffer.apply { put((x shl 2) + (y shl 8 shl 2) + 1, (rgb[1].toFloat() / 255 * luminance).toInt().toByte()) } // colors multiplied by their own luminance level
				buffer.apply { put((x shl 2) + (y shl 8 shl 2) + 2, (rgb[2].toFloat() / 255 * luminance).toInt().toByte()) } // colors multiplied by their own luminance level
				buffer.apply { put((x shl 2) + (y shl 8 shl 2) + 3, 255.toByte()) } // opaque alpha
			}
		}
		sem.release()
	}
}
