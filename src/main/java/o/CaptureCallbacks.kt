/*
 * Declares the callbacks a capture flow reports to: AR mode toggles, the start and finish of a
 * capture, a captured sequence with its metering config, and the saved result with its AR
 * commands, frame count and image UUID. Each capture event carries exposure time and ISO.
 */
package o

import com.calmezo.camera.utils.ExposureConfig
import com.calmezo.firstlight.MainActivity

interface CaptureCallbacks {

    enum class CaptureMode { SINGLE_CAPTURE, BURST, IMAGE_SEQUENCE }

    fun onArModeChanged(isArOn: Boolean)

    fun onCaptureStarted(
        label: String,
        length: Int?,
        exposureTime: ExposureTime,
        iso: IsoSetting
    )

    fun onCaptureFinished(typeName: String, length: Int?, exposureTime: ExposureTime, iso: IsoSetting)

    fun onSequenceCaptured(
        label: String,
        meteringMode: ExposureConfig,
        length: Int,
        numberOfFrames: Int?,
        exposureTime: ExposureTime,
        iso: IsoSetting
    )

    /**
     * Unlike the other capture events, the frame count here is non-null, and a capture config
     * replaces the label.
     */
    fun onCaptureSaved(
        config: CaptureConfig,
        listOfArCommands: List<MainActivity.ArCommand>,
        numberOfFrames: Int,
        imageUuid: String
    )

}
