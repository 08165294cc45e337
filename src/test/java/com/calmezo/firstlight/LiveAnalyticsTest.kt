package com.calmezo.firstlight

import analytics.LiveAnalyticsSettings
import analyzer.HistogramAnalyzer
import analyzer.buffer
import android.graphics.Color
import android.graphics.PointF
import android.os.Looper
import android.util.Size
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import camera.FrameReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import com.calmezo.firstlight.features.ExposureFeature
import com.calmezo.firstlight.features.LiveAnalytics
import filters.HistogramFilter
import o.AutoAeController
import o.CameraPreviewFragment
import o.FrameAnalysis
import o.LightMeter
import o.PreviewViewModel
import o.SharedCameraViewModel
import o.ZebraStripesEffect
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import stubs.MakerServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Host.Gl::class])
class LiveAnalyticsTest {
    private val server = MakerServer().start()
    private val started = ArrayList<ActivityController<MainActivity>>()
    private val analyzers = ArrayList<HistogramAnalyzer>()

    @After
    fun stop() {
        LiveAnalytics.applyMode(LiveAnalytics.Mode.OFF)
        Host.Gl.frameWidth = 0
        started.forEach { it.pause().stop().destroy() }
        analyzers.forEach { it.release() }
        server.stop()
    }

    /** The camera screen of a user who saw the welcome before, once the terms are accepted. */
    private fun cameraScreen(): CameraPreviewFragment =
        Host.startOnCameraScreen(server.baseUrl, { started += it }).supportFragmentManager.findFragmentById(R.id.content_fragment) as CameraPreviewFragment

    /** Lets the app's clock and threads run for about a second of app time. */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }

    private fun frameAnalysis(screen: CameraPreviewFragment, mode: FrameAnalysis.Mode) =
        ViewModelProvider(screen.requireActivity()).get(SharedCameraViewModel::class.java).setFrameAnalysis(mode)

    /** The RGB histogram, as the histogram's view draws it: an analyzer of the first commit registered with the analysis. */
    private fun rgbHistogram(screen: CameraPreviewFragment) =
        HistogramAnalyzer(screen.requireContext(), Size(120, 64), HistogramFilter.Mode.RGB).also { analyzers += it }

    /** A frame of the analysis' size (320 x 240) in one colour, RGBA. */
    private fun frame(red: Int, green: Int, blue: Int) =
        ByteArray(320 * 240 * 4) { byteArrayOf(red.toByte(), green.toByte(), blue.toByte(), -1)[it % 4] }

    /** The level of bin [bin] of [channel] (0 red, 1 green, 2 blue) of an RGB histogram's buffer. */
    private fun HistogramAnalyzer.bin(channel: Int, bin: Int): Int = buffer(this)[bin * 4 + channel].toInt() and 0xFF

    private fun buffer(analyzer: HistogramAnalyzer): ByteArray {
        val data = HistogramAnalyzer::class.java.getDeclaredField("config").apply { isAccessible = true }.get(analyzer) as HistogramFilter
        return ByteArray(data.buffer.capacity()).also { data.buffer.duplicate().apply { position(0) }.get(it) }
    }

    @Test
    fun withFrameAnalysisOnAFrameGivesTheHistogramOfItsColours() {
        val screen = cameraScreen()
        val histogram = rgbHistogram(screen)
        frameAnalysis(screen, FrameAnalysis.Mode.ON)

        val frame = frame(200, 100, 50)
        Host.runUntil { Host.previewFrame(screen, frame); histogram.bin(0, 200) >= 250 }
        // Each channel peaks at its level; the 3-tap smoothing, in place, leaves 3/4 of the peak
        // below it and 1/3 above it, and nothing further off.
        for ((channel, level) in listOf(0 to 200, 1 to 100, 2 to 50)) {
            assertEquals(level, (0..255).maxByOrNull { histogram.bin(channel, it) })
            assertEquals(0.75, histogram.bin(channel, level - 1) / histogram.bin(channel, level).toDouble(), 0.01)
            assertEquals(1 / 3.0, histogram.bin(channel, level + 1) / histogram.bin(channel, level).toDouble(), 0.01)
            assertEquals(0, histogram.bin(channel, level - 3))
        }
        // The frame's first pixel counts: black but for it (the black bin is dropped by the histogram's progressive scale)
        val first = frame(0, 0, 0).also { it.fill(-1, 0, 4) }
        Host.runUntil { Host.previewFrame(screen, first); histogram.bin(0, 255) >= 250 }
        assertEquals(255, (0..255).maxByOrNull { histogram.bin(0, it) })
    }

    @Test
    fun turningFrameAnalysisOffStopsTheHistogram() {
        val screen = cameraScreen()
        val histogram = rgbHistogram(screen)
        frameAnalysis(screen, FrameAnalysis.Mode.ON)
        Host.runUntil { Host.previewFrame(screen, frame(200, 100, 50)); histogram.bin(0, 200) > 0 }

        frameAnalysis(screen, FrameAnalysis.Mode.OFF)
        settle()
        val before = buffer(histogram)
        repeat(10) { Host.previewFrame(screen, frame(0, 0, 255)); settle() }
        assertArrayEquals(before, buffer(histogram))
    }

    /** The live analytics' settings, opened over [screen]: its rows' views once laid out. */
    private fun settings(screen: CameraPreviewFragment): RecyclerView {
        val settings = LiveAnalyticsSettings()
        screen.parentFragmentManager.beginTransaction().add(android.R.id.content, settings).commitNow()
        val list = settings.requireView() as RecyclerView
        Host.runUntil { list.childCount == 4 }
        return list
    }

    private fun RecyclerView.row(index: Int) = getChildAt(index) as android.view.ViewGroup

    @Test
    fun theSettingsModeAndSlidersSetTheAidsOverThePreview() {
        val screen = cameraScreen()
        val list = settings(screen)

        list.row(0).findViewWithTag<RadioButton>(LiveAnalytics.Mode.FALSE_COLOR).performClick()
        val overlay = screen.analyticsRenderer!!
        assertEquals(true, overlay.falseColorLayer().enabled)
        assertEquals(false, overlay.highlightLayer().enabled)

        // The level and the threshold sliders run over 0 to 255, the intensity over 0 to 100.
        (list.row(1).getChildAt(1) as SeekBar).progress = 128
        (list.row(2).getChildAt(1) as SeekBar).progress = 51
        (list.row(3).getChildAt(1) as SeekBar).progress = 70
        assertEquals(128 / 255f, overlay.highlightStyle().level)
        assertEquals(0.2f, overlay.falseColorStyle().highThreshold)
        assertEquals(0.7f, overlay.falseColorStyle().opacity)
        assertEquals(listOf("Level 128", "Threshold 51", "Intensity 70%"), (1..3).map { (list.row(it).getChildAt(0) as TextView).text.toString() })

        list.row(0).findViewWithTag<RadioButton>(LiveAnalytics.Mode.OFF).performClick()
        assertEquals(null, screen.analyticsRenderer)
    }

    @Test
    fun theHighlightsAidDrawsZebraStripesOverThePreviewFromItsLevel() {
        val screen = cameraScreen()
        LiveAnalytics.applyMode(LiveAnalytics.Mode.HIGHLIGHTS)
        LiveAnalytics.setLevel(0.8f)

        val zebras = screen.previewRenderer!!.effect!!.filterChain().filterIsInstance<ZebraStripesEffect>().single()
        assertEquals(true, zebras.enabled)
        assertEquals(0.8f, zebras.overThreshold)
        assertEquals(Color.RED, zebras.overColor)
        LiveAnalytics.applyMode(LiveAnalytics.Mode.FALSE_COLOR)
        assertNull(screen.previewRenderer!!.effect)
    }

    @Test
    fun theSpotMeterReadsThePointSet() {
        val screen = cameraScreen()
        // Spot metering at the right of the picture, while the aids show the spot meter.
        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3, AutoAeController.SPOT, PointF(0.8f, 0.5f), false, 0)
        LiveAnalytics.applyMode(LiveAnalytics.Mode.HIGHLIGHTS)
        frameAnalysis(screen, FrameAnalysis.Mode.ON)

        // A frame of the meter's size (100 x 76), grey 40 on its left half and 220 on its right.
        val frame = ByteArray(100 * 76 * 4) { if (it % 4 == 3) -1 else if (it / 4 % 100 < 50) 40 else 220.toByte() }
        Host.Gl.frameWidth = 100
        // The meter reads 0.3 of the frame to each side of the point, here columns 49 to 98: 2% of
        // it is dark, so 90% of its pixels are reached in the bucket of 220; it reads the one below.
        Host.runUntil { Host.previewFrame(screen, frame); LightMeter.sharedCounter.value == 219 }

        // At the left: columns 0 to 48, all dark; the spot meter over the preview moves there.
        ExposureFeature.createSpecializedTypeReference(ExposureFeature.getArrayClass_3, AutoAeController.SPOT, PointF(0.2f, 0.5f), false, 0)
        assertEquals(PointF(0.2f, 0.5f), screen.analyticsRenderer!!.spotMeter().position)
        Host.runUntil { Host.previewFrame(screen, frame); LightMeter.sharedCounter.value == 39 }
    }

    @Test
    fun leavingTheCameraScreenLetsGoOfThePreviewsTexture() {
        val screen = cameraScreen()
        val pipeline = PreviewViewModel::class.java.getDeclaredField("pipeline").apply { isAccessible = true }.get(ViewModelProvider(screen).get(PreviewViewModel::class.java))
        val texture = FrameReceiver::class.java.getDeclaredField("textureId").apply { isAccessible = true }.getInt(pipeline)
        started.single().pause().stop().destroy()
        started.clear()
        Host.runUntil { texture in Host.Gl.deletedTextures }
    }
}
