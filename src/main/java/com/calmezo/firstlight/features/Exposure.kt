package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver

/** Exposure, as the camera screen registers it with its lifecycle: after the camera. */
object ExposureFeature : DefaultLifecycleObserver
