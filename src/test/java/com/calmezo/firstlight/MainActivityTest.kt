package com.calmezo.firstlight

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.provider.Settings
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.calmezo.firstlight.features.ImageEffects
import o.SharedCameraViewModel
import androidx.core.os.bundleOf
import app.LegalFragment
import com.calmezo.firstlight.camera.CameraManager
import o.CameraPreviewFragment
import androidx.lifecycle.Lifecycle
import java.net.ServerSocket
import o.MessageSettings
import o.TutorialFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stubs.MakerServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MakerServer().start()

    private val started = ArrayList<ActivityController<MainActivity>>()

    @After
    fun stop() {
        started.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()

    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    private fun startApp(baseUrl: String): MainActivity {
        Host.pointAt(baseUrl)
        return launch()
    }

    /** A start of a user who saw the welcome before: the camera screen comes once the terms are accepted. */
    private fun startOnCameraScreen(device: () -> Unit = {}): MainActivity {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        Host.pointAt(server.baseUrl)
        device()
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().putBoolean("first_launch_key", false).commit()
        val activity = launch()
        Host.runUntil { activity.findViewById<View>(R.id.actionButton) != null }
        activity.findViewById<View>(R.id.actionButton).performClick()
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }
        return activity
    }

    @Test
    fun theCameraScreenOpensTheBackCameraAndReachesThePreview() {
        val activity = startOnCameraScreen()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_fragment) is CameraPreviewFragment)
        assertEquals(CameraManager.PREVIEW, CameraManager.previewState().value)
        assertEquals("0", CameraManager.getCameraInfo().cameraID)
        assertFalse(CameraManager.isFrontFacing())
    }

    @Test
    fun theCameraClosesWhenTheScreenStopsAndOpensAgainWhenItStarts() {
        startOnCameraScreen()
        val screen = started.single()

        screen.pause().stop()
        assertEquals(CameraManager.CLOSED, CameraManager.previewState().value)
        screen.start().resume()
        Host.runUntil { CameraManager.previewState().value == CameraManager.PREVIEW }
        assertEquals(CameraManager.PREVIEW, CameraManager.previewState().value)
    }

    @Test
    fun aDeviceWithOnlyAFrontCameraShowsIt() {
        val activity = startOnCameraScreen {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.hardware.camera2.CameraManager::class.java)).removeCamera("0")
        }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_fragment) is CameraPreviewFragment)
        assertEquals(CameraManager.PREVIEW, CameraManager.previewState().value)
        assertEquals("1", CameraManager.getCameraInfo().cameraID)
        assertTrue(CameraManager.isFrontFacing())
    }

    @Test
    fun theCameraScreenShowsThePreviewAndTheLooksStripWhoseTapChoosesALook() {
        val activity = startOnCameraScreen()
        val labels = activity.findViewById<LinearLayout>(R.id.effectLabels)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.previewLayout).visibility)
        assertEquals(listOf("Off", "B&W", "C-41"), (0 until labels.childCount).map { (labels.getChildAt(it) as TextView).text.toString() })
        Host.runUntil { labels.getChildAt(2).hasOnClickListeners() }
        labels.getChildAt(2).performClick()
        assertEquals(ImageEffects.Effect.F_RAW, ViewModelProvider(activity).get(SharedCameraViewModel::class.java).`TypeReference$SpecializedTypeReference`())
    }

    @Test
    fun startupCompletesWithTheSettingsTheServerHolds() {
        server.settings["message_shutter"] = mapOf("topic" to "remote-shutter")
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.startupCompleted }

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(activity.startupCompleted)
        assertEquals(1, server.users.size)
        assertEquals(MessageSettings.Shutter("remote-shutter"), activity.getMainViewModel().getShutterConfig())
        Host.runUntil { server.debugEvents.any { it.second["categories"] == listOf("ramen", "setup") } }
        assertTrue(server.debugEvents.any { it.second["categories"] == listOf("ramen", "setup") })
    }

    @Test
    fun aFirstStartWalksLegalAndTheWelcomeToTheEndOfOnboarding() {
        server.settings += mapOf(
            "__terms_of_service_url__" to "https://legal.example/terms", "__terms_of_service_version__" to "7",
            "__privacy_notice_url__" to "https://legal.example/privacy", "__privacy_notice_version__" to "3"
        )
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.findViewById<View>(R.id.actionButton) != null }

        val legal = activity.findViewById<TextView>(R.id.legalText).text as Spanned
        assertEquals(listOf("https://legal.example/privacy", "https://legal.example/terms"), legal.getSpans(0, legal.length, URLSpan::class.java).map { it.url })
        activity.findViewById<View>(R.id.actionButton).performClick()
        Host.runUntil { activity.findViewById<View>(R.id.startButton)?.hasOnClickListeners() == true }
        assertEquals("7", server.users.values.single().acceptedTermsVersion)
        assertEquals("3", server.users.values.single().acknowledgedPrivacyVersion)
        assertEquals("Welcome to Firstlight", activity.findViewById<TextView>(R.id.welcomeTitle).text)

        activity.findViewById<View>(R.id.startButton).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tutorialPagerContainer).visibility)
        Host.runUntil { activity.supportFragmentManager.fragments.any { it is TutorialFragment.TutorialVideoFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<TutorialFragment.TutorialVideoFragment>().first()
        assertEquals("android.resource://${activity.packageName}/${R.raw.tutorial_video_1}", page.requireArguments().getString("tutorial_path_key"))
        val next = activity.findViewById<TextView>(R.id.nextButton)
        assertEquals("Start shooting >", next.text)
        next.performClick()
        Host.runUntil { activity.findViewById<View>(R.id.welcomeLayout) == null }
        assertTrue(activity.onboardingCompleted)
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("first_launch_key", true))
    }

    @Test
    fun aSecondStartSkipsWhatTheFirstOneDid() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val first = startApp(server.baseUrl)
        Host.runUntil { first.findViewById<View>(R.id.actionButton) != null }
        first.findViewById<View>(R.id.actionButton).performClick()
        Host.runUntil { first.findViewById<View>(R.id.startButton)?.hasOnClickListeners() == true }
        first.findViewById<View>(R.id.startButton).performClick()
        first.findViewById<View>(R.id.nextButton).performClick()
        Host.runUntil { first.onboardingCompleted }

        val second = launch()
        Host.runUntil { second.onboardingCompleted }
        assertTrue(second.supportFragmentManager.fragments.none { it is LegalFragment || it is TutorialFragment })
    }

    @Test
    fun aDeniedRequiredPermissionShowsTheAlertThatNamesIt() {
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.startupCompleted }

        activity.supportFragmentManager.setFragmentResult("permissions-fragment-result-request-key", bundleOf("result_code_key" to 1002))
        val alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Permissions needed", alert.title)
        assertEquals("Firstlight can't work without these permissions:\n- Camera\n", alert.message)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun thePermissionsScreenStopsAtItsIntegrityCheck() {
        val activity = startApp(server.baseUrl)
        Host.runUntil { activity.findViewById<View>(R.id.actionButton) != null }
        activity.findViewById<View>(R.id.actionButton).performClick()

        val stop = assertThrows(UnsupportedOperationException::class.java) { Host.runUntil { false } }
        assertEquals("The integrity runtime is not in the tree", stop.message)
    }

    @Test
    fun startupWithoutServerShowsTheNotReadyView() {
        val closedPort = ServerSocket(0).use { it.localPort }
        val activity = startApp("http://127.0.0.1:$closedPort/")
        Host.runUntil { activity.findViewById<View>(R.id.notReadyView)?.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.notReadyView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingView).visibility)
        assertFalse(activity.startupCompleted)
    }
}
