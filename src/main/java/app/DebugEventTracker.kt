/*
 * Lazily creates a DebugLogger whose events go to the subclass's track method.
 */
package app

import o.DebugEvent

abstract class DebugEventTracker private constructor(
    factory: ((DebugEvent) -> Unit) -> DebugLogger
) {
    val timedEvents: Lazy<DebugLogger> = lazy { factory(::track) }

    constructor() : this({ DebugLogger.create(it) })

    abstract fun track(event: DebugEvent)
}
