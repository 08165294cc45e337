package o

class ContextDelegate(
    private val delegate: FrameClock
) : FrameClock {
    /**
     * Public so the owner can open or close frame delivery for every waiting caller.
     */
    val lock = Latch()

    // Suspends until the latch is open, then hands the frame to the wrapped clock.
    override suspend fun <R> withFrame(
        block: (Long) -> R
    ): R {
        lock.await()
        return delegate.withFrame(block)
    }

}
