package com.calmezo.firstlight

import android.app.Application

/** The app's Application class, named in the manifest. */
class FirstlightApp : Application()
