package com.calmezo.firstlight

import android.app.Application
import app.AppDependencies
import common.ContextProvider

/** The app's Application class, named in the manifest: it holds the dependency container. */
class FirstlightApp : Application() {

    val dependencies by lazy { AppDependencies(this) }

    override fun onCreate() {
        super.onCreate()
        ContextProvider.setContext(this)
    }
}
