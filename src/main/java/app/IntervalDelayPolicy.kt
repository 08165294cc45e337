/*
 * Picks the wait before the next poll: success and repository errors reset the backoff and return
 * the fixed interval, and network errors take the backoff's next delay.
 */
package app

class IntervalDelayPolicy constructor(
  private val pollInterval: Long,
  private val refreshRequestResponse: BackoffPolicy<RetryReason>,
) : DelayPolicy {
  override fun delayFor(outcome: DelayPolicy.Outcome): Long = when (outcome) {
    DelayPolicy.Outcome.SUCCESS -> {
      // Reset retry strategy
      refreshRequestResponse.reset()
      pollInterval
    }
    // This is the only outcome that advances the backoff without resetting it.
    DelayPolicy.Outcome.NETWORK_ERROR -> refreshRequestResponse.delayOf(RetryReason.DELAY_LOOKUP)
    DelayPolicy.Outcome.REPOSITORY_ERROR -> {
      // Reset retry strategy
      refreshRequestResponse.reset()
      pollInterval
    }
  }

  override fun reset() {
    refreshRequestResponse.reset()
  }
}
