package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver

/** The camera's processing properties; the camera screen registers it with its lifecycle, after the camera. */
object CameraProperties : DefaultLifecycleObserver
