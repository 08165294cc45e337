package com.calmezo.firstlight

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.LegalFragment
import app.LegalState
import app.PermissionsFragment
import o.MainViewModel
import o.PermissionPresenter
import o.StartupFragment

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

    fun getMainViewModel(): MainViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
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
        showNextScreen()
    }

    /**
     * The legal screen until the user has accepted the current documents, then the permissions
     * screen while a permission that the app can't work without is missing; then onboarding is done.
     */
    private fun showNextScreen() {
        when {
            !legalState.accepted -> show(LegalFragment.newInstance())
            !permissionPresenter.hasAllPermissions() -> showPermissions()
            else -> onOnboardingCompleted()
        }
    }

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

    /** Onboarding is over: its last screen goes, for the camera screen. */
    private fun onOnboardingCompleted() {
        onboardingCompleted = true
        supportFragmentManager.findFragmentById(R.id.content_fragment)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit()
    }

    private companion object {
        const val STARTUP_RESULT_KEY = "startup-fragment-result-request-key"
        const val LEGAL_RESULT_KEY = "legal-fragment-result-request-key"
        const val PERMISSIONS_RESULT_KEY = "permissions-fragment-result-request-key"

        /** The permissions screen's result when a required permission stays denied. */
        const val PERMISSIONS_DENIED = 1002
    }
}
