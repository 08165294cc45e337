package com.calmezo.firstlight.features

import androidx.lifecycle.DefaultLifecycleObserver

/** Focus; the camera screen registers it with its lifecycle, after the camera. */
object FocusFeature : DefaultLifecycleObserver
