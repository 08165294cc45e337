package o

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

// The animation loop of Compose's animation-core (animate, doAnimationFrame), moved out of
// o/AnalyzerRunnable.kt, whose companion it was.
object AnimationRunner {
    @JvmStatic
    fun timeScale(info: CoroutineContext) = (info[SpeedScale]?.factor ?: 1.0F)
            .also { check(it >= 0F) }

    @JvmStatic
    suspend fun <T, V : MotionVector> runAnimation(
        future: ValueAnimationState<T, V>,
        subject: TimedAnimation<T, V>,
        startTime: Long,
        body: (AnimationFrameScope<T, V>) -> Unit
    ) {
        val initialValue = subject.valueAt(0L)
        val initialVelocity = subject.velocityAt(0L)
        var scope: AnimationFrameScope<T, V>? = null
        try {
            // Long.MIN_VALUE: the start time is taken from the first frame
            if (startTime == Long.MIN_VALUE) {
                val speed = timeScale(coroutineContext)
                // The first frame's time is both the start time and the last frame time, so
                // play time on that frame is 0.
                val onFrame: (Long) -> Unit = { frameTime ->
                    scope = AnimationFrameScope(
                        initialValue, subject.converter, initialVelocity, frameTime,
                        subject.targetValue, frameTime, { future.isRunning = false }
                    ).apply {
                        doFrameScaled(this, frameTime, speed, subject, future, body)
                    }
                }
                if (subject.isInfinite) {
                    withInfiniteFrame(onFrame)
                } else {
                    AnimationSupport.frameClock(coroutineContext).withFrame { onFrame(it) }
                }
            } else {
                scope = AnimationFrameScope(
                    initialValue, subject.converter, initialVelocity, startTime,
                    subject.targetValue, startTime, { future.isRunning = false }
                ).apply {
                    doFrameScaled(this, startTime, timeScale(coroutineContext), subject, future, body)
                }
            }
            // One frame is handled per wait until doFrame marks the scope finished; the factor
            // is read again for each frame.
            while (scope!!.runningState.value) {
                val speed = timeScale(coroutineContext)
                val onFrame: (Long) -> Unit = { doFrameScaled(scope!!, it, speed, subject, future, body) }
                if (subject.isInfinite) {
                    withInfiniteFrame(onFrame)
                } else {
                    AnimationSupport.frameClock(coroutineContext).withFrame { onFrame(it) }
                }
            }
        } catch (e: CancellationException) {
            scope?.runningState?.value = false
            // Stop the shared state only if this run wrote its last frame, so a newer run on
            // the same state keeps running.
            if (scope?.lastFrameTime == future.lastFrameTime) {
                future.isRunning = false
            }
            throw e
        }
    }

    @JvmStatic
    internal fun <T, V : MotionVector> doFrameScaled(
        scope: AnimationFrameScope<T, V>,
        frameTime: Long,
        speed: Float,
        subject: TimedAnimation<T, V>,
        future: ValueAnimationState<T, V>,
        body: (AnimationFrameScope<T, V>) -> Unit
    ) = doFrame(
        scope, frameTime,
        if (speed == 0F) subject.durationNanos
        else ((frameTime - scope.startTime) / speed).toLong(),
        subject, future, body
    )

    @JvmStatic
    private fun <T, V : MotionVector> doFrame(
        scope: AnimationFrameScope<T, V>,
        frameTime: Long,
        playTime: Long,
        subject: TimedAnimation<T, V>,
        future: ValueAnimationState<T, V>,
        body: (AnimationFrameScope<T, V>) -> Unit
    ) {
        scope.lastFrameTime = frameTime
        scope.valueState.value = subject.valueAt(playTime)
        scope.velocity = subject.velocityAt(playTime)
        // Finishing records this frame's time and clears the running flag, which ends the loop
        // in runAnimation.
        if (subject.isFinishedAt(playTime)) {
            scope.finishedTime = scope.lastFrameTime
            scope.runningState.value = false
        }
        // The shared state is updated before body runs, so body sees it already holding this
        // frame.
        applyToState(scope, future)
        body(scope)
    }

    @JvmStatic
    fun <T, V : MotionVector> applyToState(
        info: AnimationFrameScope<T, V>,
        future: ValueAnimationState<T, V>
    ) {
        future.valueState.value = info.valueState.value
        AnimationSupport.copyVector(future.velocity, info.velocity)
        future.finishedTime = info.finishedTime
        future.lastFrameTime = info.lastFrameTime
        future.isRunning = info.runningState.value
    }

}
