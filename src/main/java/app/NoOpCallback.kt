/*
 * The argument casts still run and throw on mismatched types, even though handle then does nothing
 * and invoke returns UnitValue.
 */
package app

import kotlin.jvm.internal.Lambda
import o.BinaryFunction

// Two-argument callback that ignores its arguments
internal object NoOpCallback : Lambda<Any?>(2), BinaryFunction {
    override fun invoke(first: Any?, second: Any?): Any? {
        handle(first as CallbackSource, second as String)
        return UnitValue.INSTANCE
    }

    private fun handle(source: CallbackSource, s: String) {
    }
}
