/*
 * Exposes a keyed lambda that refreshes a ready Permission when the flags match, and otherwise
 * only checks whether tracing is active.
 */
package o

object ComposableLambdas {

    @JvmStatic
    val parser: (Permission, Int) -> Unit = KeyedLambda(-1741544742, false).apply { update(EmptyContent) }

    internal object EmptyContent : (Permission, Int) -> Unit {

        override fun invoke(p1: Permission, p2: Int) {
            // The mask applies before the comparison: p2 = 6 gives 6 and 11 = 2, so refresh can
            // run.
            if (p2 and 0xb == 2 && p1.isReady()) {
                p1.refresh()
            } else {
                // Only queries whether tracing is active.
                Tracing.tracer?.isActive()
            }
        }

    }
}
