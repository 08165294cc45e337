package com.calmezo.firstlight

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import o.MainViewModel
import o.StartupFragment

/**
 * The launcher activity: hosts the app's screens in R.id.content_fragment, starting with the
 * startup screen.
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainViewModel by viewModels()

    /** True once the startup screen has reported that the app is ready. */
    var startupCompleted = false
        private set

    fun getMainViewModel(): MainViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportFragmentManager.setFragmentResultListener(STARTUP_RESULT_KEY, this) { _, _ -> onStartupCompleted() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_fragment, StartupFragment.newInstance()).commit()
        }
    }

    private fun onStartupCompleted() {
        startupCompleted = true
    }

    private companion object {
        const val STARTUP_RESULT_KEY = "startup-fragment-result-request-key"
    }
}
