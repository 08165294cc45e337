package o

/**
 * The outcome of a sync that o/TimeoutEstimator.kt estimates the next delay from.
 */
class Sync {
    sealed class Status {
        object Success : Status()

        sealed class Failure : Status() {
            object Network : Failure()

            object Server : Failure()
        }
    }
}
