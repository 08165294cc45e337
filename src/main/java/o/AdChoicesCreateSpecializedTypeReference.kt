/*
 * Turns a PanelView and a ContentHost into a one-argument function that sets the panel's
 * visibility on each call. It also clears the view's attached value when one is present. invoke
 * and updateVisibility share two companion counters, and each step adds a constant modulo 128. The
 * parity of each result decides which visibility is set and whether a NullPointerException is
 * thrown.
 */
package o

private class AdChoicesCreateSpecializedTypeReference(
    private val observer: PanelView,
    private val view: ContentHost
) : ArityLambda(1), UnaryFunction {
    companion object {
        private var counter: Int = 1

        private var checkpoint: Int = 0
    }

    override fun invoke(o: Any?): Any? {
        // (c and 30) + (c or 30) equals c + 30, so counter becomes checkpoint + 29. Starting from
        // 0, that is 29.
        counter = (((checkpoint and 30) + (checkpoint or 30)) - 1) % 128
        updateVisibility()
        val result = EmptyResult.INSTANCE
        // next is counter + 13. After the paths traced below it is 54 or 44, both even, so
        // checkpoint takes that value and the call returns.
        val next = (counter + 14) - 1
        checkpoint = next % 128
        // An odd counter value ends in a NullPointerException.
        if (next % 2 != 0) {
            (null as AdChoicesCreateSpecializedTypeReference?)!!.hashCode()
        }
        return result
    }

    private fun updateVisibility() {
        // Subtracting the inverse of (c or 33) adds it back plus one, so entry is checkpoint + 33.
        // From 0 that is 33, which is odd and picks setVisibility(8).
        val entry = ((checkpoint and 33) - (checkpoint or 33).inv()) - 1
        counter = entry % 128
        if (entry % 2 == 0) {
            observer.setVisibility(26)
        } else {
            observer.setVisibility(8)
        }
        if (ContentHost.getAttached(view) != null) {
            checkpoint = ((counter and 43) + (counter or 43)) % 128
            ContentHost.clearAttached(view)
            checkpoint = ((counter xor 85) + ((counter and 85) shl 1)) % 128
        }
        // exit is checkpoint + 41. With nothing attached that is 41. After clearing from counter
        // 33 it is 118 + 41 = 159, which leaves counter at 31.
        val exit = (checkpoint and 41) + (checkpoint or 41)
        counter = exit % 128
        // An even counter value ends in a NullPointerException.
        if (exit % 2 == 0) {
            (null as AdChoicesCreateSpecializedTypeReference?)!!.hashCode()
        }
    }
}
