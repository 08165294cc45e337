package com.calmezo.firstlight

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Size
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.AppState
import app.DeleteUserOption
import app.ExperimentsOption
import app.LegalFragment
import app.LegalState
import app.PermissionsFragment
import app.RepositoryProvider
import com.calmezo.firstlight.features.Storage
import com.calmezo.firstlight.monetisation.comparison.SubscriptionActivator
import com.dormevan.secretmenu.SecretMenu
import o.CameraPreviewFragment
import o.MainViewModel
import o.PermissionPresenter
import o.StartupFragment
import o.TutorialFragment

/**
 * The launcher activity: hosts the app's screens in R.id.content_fragment, starting with the
 * startup screen, then the onboarding screens that the user still has to go through.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModels()

    /** True once the startup screen has reported that the app is ready. */
    var startupCompleted = false
        private set

    /** True once the onboarding screens that this start needed are done. */
    var onboardingCompleted = false
        private set

    val legalState: LegalState
        get() = (application as FirstlightApp).dependencies.ramen.legal

    private val permissionPresenter by lazy { PermissionPresenter(this) }

    /** The paywalls' offers and purchases: the subscription products of the setup, as the store details them. */
    val subscriptionActivator by lazy {
        val dependencies = (application as FirstlightApp).dependencies
        SubscriptionActivator(this, dependencies.subscriptions) {
            dependencies.ramen.oracle.safeSetup.value?.products?.subscriptions.orEmpty().map { it.id }
        }
    }

    fun getMainViewModel(): MainViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        lifecycle.addObserver(Storage)
        val dependencies = (application as FirstlightApp).dependencies
        SecretMenu.install(this, listOf(DeleteUserOption(this, object : RepositoryProvider {
            override val repository get() = dependencies.ramen.oracle.repository
        }), ExperimentsOption(this, dependencies.ramen.oracle)), dependencies.getCoreSettingsFlag())
        supportFragmentManager.setFragmentResultListener(STARTUP_RESULT_KEY, this) { _, _ -> onStartupCompleted() }
        supportFragmentManager.setFragmentResultListener(LEGAL_RESULT_KEY, this) { _, _ -> showNextScreen() }
        supportFragmentManager.setFragmentResultListener(PERMISSIONS_RESULT_KEY, this) { _, result ->
            onPermissionsResult(result.getInt(PermissionsFragment.RESULT_CODE_KEY))
        }
        if (savedInstanceState == null) {
            show(StartupFragment.newInstance())
        }
    }

    private fun onStartupCompleted() {
        startupCompleted = true
        AppState.ready.value = true
        subscriptionActivator.start()
        showNextScreen()
    }

    /**
     * The legal screen until the user has accepted the current documents, then the permissions
     * screen while a permission that the app can't work without is missing, then the welcome
     * screen while the on-boarding flag is set; then onboarding is done.
     */
    private fun showNextScreen() {
        when {
            !legalState.accepted -> show(LegalFragment.newInstance())
            !permissionPresenter.hasAllPermissions() -> showPermissions()
            isOnBoarding() -> show(TutorialFragment.newInstance(true))
            else -> onOnboardingCompleted()
        }
    }

    /** Set until the user has gone through the welcome screen; the debug menu sets it again. */
    private fun isOnBoarding(): Boolean = getPreferences(Context.MODE_PRIVATE).getBoolean(FIRST_LAUNCH_KEY, true)

    /** The welcome screen's last button: the next starts skip it. */
    fun finishOnBoarding() {
        getPreferences(Context.MODE_PRIVATE).edit().putBoolean(FIRST_LAUNCH_KEY, false).apply()
        showNextScreen()
    }

    /** The tutorial's last button: back to the screen that it was opened over. */
    fun closeTutorial() {
        supportFragmentManager.popBackStack()
    }

    /** The tutorial has slid over the screen that it was opened from, which has nothing to pause yet. */
    fun onTutorialShowing() = Unit

    /** The tutorial starts sliding away from the screen that it was opened from, which has nothing to resume yet. */
    fun onTutorialHidden() = Unit

    private fun showPermissions() {
        PermissionsFragment.setResultKey(PERMISSIONS_RESULT_KEY)
        show(PermissionsFragment().apply { setArgs(permissionPresenter.createDialog()) })
    }

    /** A required permission denied keeps the permissions screen, under an alert that names what is missing. */
    private fun onPermissionsResult(resultCode: Int) {
        if (resultCode == PERMISSIONS_DENIED) showPermissionsAlert() else showNextScreen()
    }

    private fun showPermissionsAlert() {
        val alert = permissionPresenter.createAlert()
        AlertDialog.Builder(this)
            .setTitle(alert.title)
            .setMessage(alert.message)
            .setPositiveButton(alert.positive) { _, _ ->
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
            .setNegativeButton(alert.negative) { _, _ -> finish() }
            .setNeutralButton(alert.neutral, null)
            .show()
    }

    /** Onboarding is over: the camera screen takes the place of its last screen. */
    private fun onOnboardingCompleted() {
        onboardingCompleted = true
        show(CameraPreviewFragment.newInstance())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit()
    }

    /** An output that the camera session holds for the pictures: its image format, and its size (else the largest). */
    class ImageFormatConfig(val format: Int, var size: Size?)

    private companion object {
        const val FIRST_LAUNCH_KEY = "first_launch_key"
        const val STARTUP_RESULT_KEY = "startup-fragment-result-request-key"
        const val LEGAL_RESULT_KEY = "legal-fragment-result-request-key"
        const val PERMISSIONS_RESULT_KEY = "permissions-fragment-result-request-key"

        /** The permissions screen's result when a required permission stays denied. */
        const val PERMISSIONS_DENIED = 1002
    }
}
