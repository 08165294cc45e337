package com.calmezo.firstlight.threadUtils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import o.NamedThreadFactory

/** The app's background thread for work that waits or runs off the main thread. */
object ThreadPool {
    private val executor = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("ThreadPool"))

    /** Runs [task] after [delay] in [unit]. */
    @JvmStatic
    fun getArrayClass(task: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> = executor.schedule(task, delay, unit)
}
