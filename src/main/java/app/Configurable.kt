/*
 * Declares a receiver for views, builders, a reset, results and a page-change listener. Its
 * companion exposes each method as a plain function value that takes the receiver and the argument
 * and forwards the call, so setters can be passed around without lambdas at each call site. The
 * companion's factory reuses DefaultConfigurable's factory.
 */
package app

interface Configurable {

    // Shared factory and setter functions for Configurable instances.
    companion object {
        /**
         * Read once when the companion is initialized, so later calls reuse the captured function.
         */
        val factory: () -> Configurable = DefaultConfigurable.factory
        val addViewAction: (Configurable, ViewValue) -> Unit = { receiver, value ->
            receiver.addView(value)
        }
        val addBuilderAction: (Configurable, Params.Builder) -> Unit = { receiver, value ->
            receiver.addBuilder(value)
        }
        val setResetAction: (Configurable, ResetValue) -> Unit = { receiver, value ->
            receiver.setReset(value)
        }
        val addResultAction: (Configurable, ResultValue) -> Unit = { receiver, value ->
            receiver.addResult(value)
        }
        val setPageChangeListenerAction: (Configurable, PageChangeListenerValue) -> Unit = { receiver, value ->
            receiver.setPageChangeListener(value)
        }
    }

    fun addView(message: ViewValue)
    fun addBuilder(builder: Params.Builder)
    fun setReset(reset: ResetValue)
    fun addResult(result: ResultValue)
    fun setPageChangeListener(pageChangeListener: PageChangeListenerValue)
}
