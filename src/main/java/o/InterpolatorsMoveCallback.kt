/*
 * Two-argument move callback that passes only the delta's packed value to the handler's onMove and
 * ignores the change.
 */
package o

import kotlin.jvm.internal.Lambda

internal class InterpolatorsMoveCallback(private val handler: GestureSource.Callbacks.ChangeHandler) : Lambda<Unit>(2), (TouchInput.Change, PackedPoint) -> Unit {
    override fun invoke(change: TouchInput.Change, delta: PackedPoint) {
        this.handler.onMove(delta.packedValue)
    }
}
