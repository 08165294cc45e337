/*
 * Base for schedulers; elapsedMillis uses the assigned clock, falling back to the default clock
 * source when none is set.
 */
package o

abstract class LifecycleRepeatTask {
    @JvmField
    var clock: Clock? = null

    abstract fun schedule(params: ScheduleRequest.Params?, target: ScheduleTarget?, time: Long)

    abstract fun cancel()

    fun elapsedMillis(): Long {
        return clock?.elapsed()
            ?: ClockSource.Default.nowMillis()
    }
}
