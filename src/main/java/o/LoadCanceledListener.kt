package o

/**
 * Shared [Releaser] that only clears the handle it is given.
 */
internal object LoadCanceledListener : Releaser {
    /**
     * Keeps no state of its own, so every caller can share this one object.
     */
    override fun release(resource: Releaser.Handle) {
        resource.clear()
    }
}
