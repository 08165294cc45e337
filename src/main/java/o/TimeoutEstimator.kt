package o

/**
 * Estimator that returns a fixed value, resetting [delegate], for [Sync.Status.Success] and
 * [Sync.Status.Failure.Network], and defers to [delegate] for [Sync.Status.Failure.Server].
 */
class TimeoutEstimator(private val delegate: Estimator<Unit>): Estimator<Sync.Status> {
    override fun copy() = delegate.copy()

    /**
     * Success and network failure return the fixed 5000 and call delegate.copy(); only server
     * failures return the delegate's estimate.
     */
    override fun estimate(data: Sync.Status): Long {
        return when (data) {
            Sync.Status.Success -> {
                delegate.copy()
                defaultTimeout
            }
            Sync.Status.Failure.Network -> {
                delegate.copy()
                defaultTimeout
            }
            Sync.Status.Failure.Server -> delegate.estimate(Unit)
        }
    }

    private val defaultTimeout = 5 * 1000L
}
