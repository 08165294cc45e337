package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.CameraController
import app.WhiteBalance
import com.calmezo.firstlight.camera.CameraManager
import common.ContextProvider
import o.ProcessingMode

/**
 * The camera's processing properties: the white balance (app.WhiteBalance, made for the camera when
 * the screen is created; it keeps its colour transform in the preferences `wb`) and the processing
 * mode, the camera's noise reduction. The camera screen registers it with its lifecycle, after the
 * camera.
 */
object CameraProperties : DefaultLifecycleObserver {
    /** The white balance of the screen's camera. */
    lateinit var whiteBalance: WhiteBalance
        private set

    override fun onCreate(owner: LifecycleOwner) {
        whiteBalance = WhiteBalance(CameraController(ContextProvider.getContext()))
    }

    /** The processing mode: the camera's noise reduction off, fast or of high quality. */
    internal fun setProcessingMode(mode: ProcessingMode) {
        CameraManager.setNoiseReductionMode(mode.value)
    }
}
