package app

import org.junit.runner.FilterFactory

/** Keyframes of the arc's end angle: eased from 0 at 0 ms to 290 at 666 ms. */
internal val endAngleKeyframes: (KeyframeAnimation.Config<Float>) -> Unit = { config ->
    config.durationMillis = 1332
    val start = KeyframeAnimation.Entry<Float>(0.0f)
    config.keyframes.put(0, start)
    val easing = circularEasing() as FilterFactory
    start.easing = easing
    val end = KeyframeAnimation.Entry<Float>(290.0f)
    config.keyframes.put(666, end)
}
