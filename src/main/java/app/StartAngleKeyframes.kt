package app

/** Keyframes of the arc's start angle: eased from 0 at 666 ms to 290 at the end of the cycle. */
internal val startAngleKeyframes: (KeyframeAnimation.Config<Float>) -> Unit = { config ->
    config.durationMillis = 1332
    val start = KeyframeAnimation.Entry<Float>(0.0f)
    config.keyframes.put(666, start)
    val easing = circularEasing()
    start.easing = easing
    val duration = config.durationMillis
    val end = KeyframeAnimation.Entry<Float>(290.0f)
    config.keyframes.put(duration, end)
}
