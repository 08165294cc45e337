package com.calmezo.camera.utils

import android.os.Build

/** The device that the app runs on, as Build names it: where the camera code follows a vendor's ways. */
object DeviceInfo {
    val atLeast10: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    val isSony: Boolean
        get() = Build.MANUFACTURER.equals("sony", ignoreCase = true)
}
