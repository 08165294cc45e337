package o

import android.os.Build

/**
 * Gather information relevant to the device.
 */

object DeviceInfo {
    /**
     * Computed once when the object is first loaded. API 26 is Android 8.0 (O).
     */
    @JvmStatic
    val sdkAtLeastO: Boolean = Build.VERSION.SDK_INT >= 26

    @JvmStatic
    val isSamsung: Boolean
        get() = Build.MANUFACTURER?.equals("samsung", true) ?: false

    /**
     * Only an exact, case-insensitive "PIXEL" matches, so later models are excluded.
     */
    @JvmStatic
    val isPixel: Boolean
        get() = Build.MODEL?.equals("PIXEL", true) ?: false

    @JvmStatic
    val isPixel2: Boolean
        get() = Build.MODEL.equals("PIXEL 2", true)

}
