package com.calmezo.firstlight.features

import android.graphics.ImageFormat
import androidx.lifecycle.DefaultLifecycleObserver
import com.calmezo.firstlight.MainActivity

/** Taking pictures: the shape of the pictures and the outputs that the camera session holds for them. */
object ImageCapture : DefaultLifecycleObserver {
    private var format = ImageFormat.JPEG

    /** The outputs of the chosen format, at the camera's largest size. */
    fun currentOptions(): List<MainActivity.ImageFormatConfig> = listOf(MainActivity.ImageFormatConfig(format, null))

    enum class AspectRatio(private val ratio: Float) {
        AR_4_3(4f / 3f),
        AR_16_9(16f / 9f),
        AR_3_2(3f / 2f),
        AR_1_1(1f),
        AR_FULL(20f / 9f);

        /** The long side over the short side. */
        fun ratio(): Float = ratio
    }
}
