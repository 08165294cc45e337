package com.calmezo.firstlight

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import stubs.MakerServer

/**
 * The host's part of the start command (README): Robolectric stands in for the device and
 * stubs.MakerServer for the maker's servers (`-Dserver=down` stops it first). Builds MainActivity
 * through create, start and resume, lets the main looper run until startup ends, prints what shows
 * and writes a screenshot of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        val server = MakerServer().start()
        server.settings["__terms_of_service_url__"] = "https://legal.example/terms"
        server.settings["__privacy_notice_url__"] = "https://legal.example/privacy"
        server.settings["message_shutter"] = mapOf("topic" to "remote-shutter")
        if (System.getProperty("server") == "down") server.stop()
        Host.pointAt(server.baseUrl)

        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().visible().get()
        Host.runUntil { activity.startupCompleted || activity.findViewById<View>(R.id.notReadyView)?.visibility == View.VISIBLE }
        println("MainActivity is ${activity.lifecycle.currentState}")
        if (activity.startupCompleted) {
            println("Startup completed; the server's settings reached the app: shutter messages ${activity.getMainViewModel().getShutterConfig()}")
        } else {
            println("Startup did not complete: the not-ready view shows")
        }
        println("Fragments showing: " + activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.name })
        val window = activity.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
        server.stop()
    }
}
