package o

/**
 * Estimates a delay in milliseconds from [T]; [copy] resets what the estimator has counted so far
 * (o/TimeoutEstimator.kt calls it after a success).
 */
interface Estimator<T> {
    fun copy()

    fun estimate(data: T): Long
}
