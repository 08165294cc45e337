package com.calmezo.firstlight.state

import androidx.lifecycle.DefaultLifecycleObserver

/** Where the pictures are taken; the camera screen registers it with its lifecycle, last. */
object LocationState : DefaultLifecycleObserver
