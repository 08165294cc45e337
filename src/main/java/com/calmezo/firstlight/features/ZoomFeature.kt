package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver

/** Zoom; the camera screen registers it with its lifecycle, after the camera. */
object ZoomFeature : DefaultLifecycleObserver
