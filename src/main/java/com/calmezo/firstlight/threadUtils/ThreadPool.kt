package com.calmezo.firstlight.threadUtils

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** The app's background thread for work that waits or runs off the main thread. */
object ThreadPool {
    private val executor = Executors.newSingleThreadScheduledExecutor { task -> Thread(task, "ThreadPool").apply { isDaemon = true } }

    /** Runs [task] after [delay] in [unit]. */
    @JvmStatic
    fun getArrayClass(task: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> = executor.schedule(task, delay, unit)
}
