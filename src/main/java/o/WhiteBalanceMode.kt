/*
 * Maps each auto white balance choice to its camera2 CameraMetadata constant, with TUNGSTEN using
 * the incandescent mode and CLOUDY the cloudy-daylight mode.
 */
package o

import android.hardware.camera2.CameraMetadata

enum class WhiteBalanceMode(val value: Int) {
    OFF(CameraMetadata.CONTROL_AWB_MODE_OFF),
    AUTO(CameraMetadata.CONTROL_AWB_MODE_AUTO),
    TUNGSTEN(CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT),
    DAYLIGHT(CameraMetadata.CONTROL_AWB_MODE_DAYLIGHT),
    CLOUDY(CameraMetadata.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT),
    FLUORESCENT(CameraMetadata.CONTROL_AWB_MODE_FLUORESCENT)
}
