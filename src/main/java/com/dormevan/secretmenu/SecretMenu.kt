package com.dormevan.secretmenu

import android.app.AlertDialog
import android.view.MotionEvent
import androidx.activity.ComponentActivity
import app.DebugOption
import app.DebugOptionAdapter
import app.DispatcherProvider
import app.GestureConfig
import app.HoldGestureListener
import app.MultiTouchHoldDetector
import kotlinx.coroutines.Dispatchers
import o.OverlayTouchDispatcher
import o.SecretMenuOverlayController

/**
 * The maker's secret menu (written from its callers: the overlay's controller, the hold detector
 * and the debug options' adapter). Over the activity that it is installed on, a touch overlay hands
 * every touch to the hold detector; a hold of several fingers lists the debug options, and a tap
 * on one runs it.
 */
internal class SecretMenu private constructor(
    private val activity: ComponentActivity,
    private val options: List<DebugOption>,
    debug: Boolean
) : OverlayTouchDispatcher, HoldGestureListener {

    private val detector = MultiTouchHoldDetector({ debug }, HOLD, this, object : DispatcherProvider {
        override val dispatcher = Dispatchers.Default
    })

    override fun onTouch(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        return false
    }

    override fun onHoldGesture() {
        AlertDialog.Builder(activity)
            .setAdapter(DebugOptionAdapter(activity, options)) { _, which -> options[which].onSelected() }
            .show()
    }

    companion object {
        /** Three fingers held for one second in a debug build, four for three seconds otherwise. */
        val HOLD = GestureConfig.MultiTouchHold(3, 4, 1000L, 3000L)

        fun install(activity: ComponentActivity, options: List<DebugOption>, debug: Boolean) {
            SecretMenuOverlayController(SecretMenu(activity, options, debug)).observe(activity)
        }
    }
}
