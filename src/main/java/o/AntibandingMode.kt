/*
 * Maps each auto-exposure antibanding choice (off, fixed 50 Hz, fixed 60 Hz or automatic) to its
 * camera2 CameraMetadata integer constant.
 */
package o

import android.hardware.camera2.CameraMetadata

internal enum class AntibandingMode(val value: Int) {
    OFF(CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_OFF),
    ANTIBANDING_50HZ(CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_50HZ),
    ANTIBANDING_60HZ(CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_60HZ),
    ANTIBANDING_AUTO(CameraMetadata.CONTROL_AE_ANTIBANDING_MODE_AUTO);

    companion object
}
