package com.calmezo.firstlight

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.LegalFragment
import app.LegalState
import o.MainViewModel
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

    fun getMainViewModel(): MainViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportFragmentManager.setFragmentResultListener(STARTUP_RESULT_KEY, this) { _, _ -> onStartupCompleted() }
        supportFragmentManager.setFragmentResultListener(LEGAL_RESULT_KEY, this) { _, _ -> showNextScreen() }
        if (savedInstanceState == null) {
            show(StartupFragment.newInstance())
        }
    }

    private fun onStartupCompleted() {
        startupCompleted = true
        showNextScreen()
    }

    /** The legal screen until the user has accepted the current documents; then onboarding is done. */
    private fun showNextScreen() {
        when {
            !legalState.accepted -> show(LegalFragment.newInstance())
            else -> onOnboardingCompleted()
        }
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
    }
}
